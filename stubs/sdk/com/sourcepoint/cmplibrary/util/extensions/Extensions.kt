// Stand-in for the Sourcepoint CMP library (not served by the registry): the web view gets no consent script.
package com.sourcepoint.cmplibrary.util.extensions

import android.webkit.WebView
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

fun WebView.preloadConsent(consent: SPConsents) = Unit
