@file:JvmName("ViewExtensionsKt")

package com.prirador.shared.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens the url outside the app, in the browser (or the app) the system picks for it. */
fun Context.openExternalBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "No activity to open $url")
    }
}
