/*
 * Timber tree whose log method discards every message.
 */
package com.prirador.live.util.logging

import timber.log.Timber

class ReleaseTree: Timber.Tree() {
    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // STRIP LOGS
    }
}
