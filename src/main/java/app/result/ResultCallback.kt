/*
 * A callback that handles one result, plus a factory that makes ResultDispatcher by default.
 */
package app.result

import n0.j
import app.result.c

internal interface ResultCallback {

    fun handle()

    interface Factory {

        fun create(target: c, result: j): ResultCallback

        companion object {

            @JvmField
            val DEFAULT: Factory = ResultDispatcher.Factory()
        }
    }
}
