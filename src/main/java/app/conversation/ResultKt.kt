/*
 * Unwraps a Result by returning the success value or rethrowing the stored cause.
 */
package app.conversation

public fun <T> Result<T>.getOrThrow(): T {
    return when (val result = this) {
        is Result.Failure -> throw result.cause
        is Result.Success -> result.value
    }
}
