// Stand-in for Piano Composer's error type (the Piano SDK is not served by Maven Central).
package io.piano.android.composer

class ComposerException(message: String) : Exception(message)
