package result

/** A capping request's result: the response's value, or the error that stopped the request. */
sealed class ApiResult<out E, out V> {
    fun isSuccess(): Boolean = this is Success

    class Success<out V>(private val value: V) : ApiResult<Nothing, V>() {
        fun value(): V = value
    }

    class Failure<out E>(private val error: E) : ApiResult<E, Nothing>() {
        fun error(): E = error
    }
}
