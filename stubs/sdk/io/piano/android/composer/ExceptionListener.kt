// Stand-in for Piano Composer's error callback (the Piano SDK is not served by Maven Central).
package io.piano.android.composer

fun interface ExceptionListener {
    fun onException(exception: ComposerException)
}
