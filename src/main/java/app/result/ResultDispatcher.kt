/*
 * Picks the target method from the result's runtime type and passes it the value taken from the
 * result.
 */
package app.result

import n0.e
import n0.j
import n0.r
import app.result.c

internal class ResultDispatcher(
    private val target: c,
    private val result: j
) : ResultCallback {

    override fun handle() = when (result) {
        is r -> target.b(result.c())
        is e -> target.c(result.b())
    }

    class Factory : ResultCallback.Factory {
        /**
         * Builds a new dispatcher on each call.
         */
        override fun create(target: c, result: j): ResultCallback = ResultDispatcher(target, result)
    }
}
