// Stand-in for Piano Composer's JavaScript bridge of a shown template (the Piano SDK is not served by Maven Central).
package io.piano.android.composer.showtemplate

interface ComposerJs {
    fun customEvent(eventData: String)
}
