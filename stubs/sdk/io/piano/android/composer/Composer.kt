// Stand-in for Piano Composer's entry class (the Piano SDK is not served by Maven Central): called members only.
// It reaches no Piano service: every experience request ends in a ComposerException.
package io.piano.android.composer

import android.content.Context
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType

class Composer private constructor(val aid: String, val containerId: String, val endpoint: Endpoint) {
    var userToken: String? = null
        private set

    class Endpoint(val host: String) {
        companion object {
            @JvmField val SANDBOX = Endpoint("sandbox")
            @JvmField val PRODUCTION = Endpoint("production")
        }
    }

    fun userToken(token: String?): Composer = apply { userToken = token }

    fun getExperience(
        request: ExperienceRequest,
        listeners: Collection<EventTypeListener<out EventType>>,
        exceptionListener: ExceptionListener,
    ) {
        exceptionListener.onException(ComposerException("Piano Composer is not available (stand-in)"))
    }

    companion object {
        private var instance: Composer? = null

        @JvmStatic
        fun init(context: Context, aid: String, containerId: String, endpoint: Endpoint) {
            instance = Composer(aid, containerId, endpoint)
        }

        @JvmStatic
        fun getInstance(): Composer = checkNotNull(instance) { "Composer.init was not called" }
    }
}
