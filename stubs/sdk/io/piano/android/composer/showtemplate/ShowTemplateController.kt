// Stand-in for Piano Composer's template display (the Piano SDK is not served by Maven Central): called members only.
// It shows the template inline: the web view the app provides loads the template's address, with the app's bridge
// for the template's events.
package io.piano.android.composer.showtemplate

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import io.piano.android.composer.Composer
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate

class ShowTemplateController(
    val event: Event<ShowTemplate>,
    val endpoint: Composer.Endpoint,
    val jsInterface: ComposerJs?,
) {
    @SuppressLint("JavascriptInterface")
    fun show(activity: FragmentActivity, webViewProvider: (Context, String?) -> WebView) {
        val webView = webViewProvider(activity, null)
        jsInterface?.let { webView.addJavascriptInterface(it, "PianoAndroid") }
        event.eventData.templateUrl?.let { webView.loadUrl(it) }
    }
}
