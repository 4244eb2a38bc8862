// Stand-in for the chat SDK's key-value storage interface (not served); the SDK's caller hands in an implementation.
package persistence

interface Storage {
    fun <T : Any> put(key: String, value: T?, type: Class<T>)

    fun <T : Any> get(key: String, type: Class<T>): T?
}
