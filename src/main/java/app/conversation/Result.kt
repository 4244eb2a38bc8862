/*
 * A sealed result that is either a Success holding a value or a Failure holding its Throwable
 * cause.
 */
package app.conversation

public sealed class Result<out T> {

    public data class Success<out T>(public val value: T) : Result<T>()

    public data class Failure(public val cause: Throwable) : Result<Nothing>() {

        private val message: String = this.cause.message ?: ""
    }
}
