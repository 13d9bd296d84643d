/*
 * Companion init plants a ReleaseTree; each call plants another one.
 */
package com.prirador.live.util.logging

import timber.log.Timber

class TimberLogImplementation: TimberLog {
    companion object {
        fun init() {
            Timber.plant(ReleaseTree())
        }
    }
}
