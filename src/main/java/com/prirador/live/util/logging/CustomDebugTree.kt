/*
 * Debug Timber tree that replaces every caller's tag with one fixed tag.
 */
package com.prirador.live.util.logging

import timber.log.Timber

class CustomDebugTree: Timber.DebugTree() {

    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, CUSTOM_LOGGING_TAG, message, t)
    }

    companion object {
        private const val CUSTOM_LOGGING_TAG = "BAZINGA"
    }
}
