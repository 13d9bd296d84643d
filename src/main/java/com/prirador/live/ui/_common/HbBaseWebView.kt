/*
 * A WebView whose client is built from a Koin-injected view model and whose loadUrl(String) adds
 * _sp_pass_consent=true to every URL before loading it.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import androidx.compose.runtime.internal.StabilityInferred

import com.prirador.live.util.extensions.appendQueryParameter

import common.BaseWebViewClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import webview.BaseWebViewModel

@StabilityInferred(parameters = 0)
open class HbBaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    WebView(context, attrs, defStyle), KoinComponent {
    val viewModel: BaseWebViewModel by inject()

    init {
        // Reading viewModel here resolves the lazy injection while the view is being constructed,
        // so Koin must already define BaseWebViewModel at that point.
        webViewClient = BaseWebViewClient(context, viewModel)
    }
    override fun loadUrl(url: String) {
        super.loadUrl(url.appendQueryParameter("_sp_pass_consent", "true"))
    }
}
