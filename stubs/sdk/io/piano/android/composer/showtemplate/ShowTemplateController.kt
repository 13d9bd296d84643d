// Stand-in for Piano Composer's template display (the Piano SDK is not served by Maven Central): called members only.
// The stand-in Composer never delivers a template, so nothing is shown.
package io.piano.android.composer.showtemplate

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
    fun show(activity: FragmentActivity, webViewProvider: (Context, String?) -> WebView) {
    }
}
