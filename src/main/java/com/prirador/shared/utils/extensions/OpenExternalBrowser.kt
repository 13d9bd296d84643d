package com.prirador.shared.utils.extensions

import android.content.Context

/** openExternalBrowser in the form that takes the context as first argument. */
fun openExternalBrowser(context: Context, url: String) = context.openExternalBrowser(url)
