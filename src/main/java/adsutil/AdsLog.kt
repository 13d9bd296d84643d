package adsutil

import android.util.Log

/** Logging of the Mobile Ads start, written from its callers (PriradorApplication, IntentLauncher). */
object AdsLog {
    private const val TAG = "Ads"

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }
}
