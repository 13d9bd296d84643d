/*
 * Walks the cause chain past CancellationException wrappers and returns the first other cause, or
 * the original throwable if the chain ends in null.
 */
package app.content

import java.util.concurrent.CancellationException

object ExceptionUnwrapper {

    fun unwrapCancellation(throwable: Throwable): Throwable {
        var current: Throwable? = throwable

        while (current is CancellationException) {
            if (current == current.cause) {
                // A cancellation that is its own cause would loop forever, so the original is
                // returned instead.
                return throwable
            }
            current = current.cause
        }

        return current ?: throwable
    }
}
