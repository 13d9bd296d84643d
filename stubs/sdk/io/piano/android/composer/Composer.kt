// Stand-in for Piano Composer's entry class (the Piano SDK is not served by Maven Central): called members only.
// It asks the content backend for the experience instead of a Piano service: the backend's address is the stand-in's
// own setting ("endpointUrl" in the "piano_composer" preferences); without it every request ends in a
// ComposerException. The answer's events go to the listeners of their type on the main thread.
package io.piano.android.composer

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ExperienceExecuteListener
import io.piano.android.composer.listeners.MeterListener
import io.piano.android.composer.listeners.ShowTemplateListener
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.EventModuleParams
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ExperienceExecute
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.ShowTemplate
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * In this stub, endpoint is only stored and requests go to endpointUrl from preferences, whereas
 * the library builds its request address from the endpoint's host.
 */
class Composer private constructor(val aid: String, val containerId: String, val endpoint: Endpoint, private val endpointUrl: String?) {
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
        val main = Handler(Looper.getMainLooper())
        if (endpointUrl == null) {
            exceptionListener.onException(ComposerException("Piano Composer has no endpoint"))
            return
        }
        Thread {
            try {
                val address = Uri.parse(endpointUrl + "composer/experience").buildUpon()
                    .appendQueryParameter("aid", aid)
                    .appendQueryParameter("url", request.url.orEmpty())
                    .appendQueryParameter("contentSection", request.contentSection.orEmpty())
                    .build().toString()
                val connection = URL(address).openConnection() as HttpURLConnection
                val answer = try {
                    if (connection.responseCode != 200) throw ComposerException("experience request: HTTP ${connection.responseCode}")
                    connection.inputStream.bufferedReader().readText()
                } finally {
                    connection.disconnect()
                }
                val events = JSONObject(answer).getJSONArray("events")
                main.post {
                    for (i in 0 until events.length()) deliver(events.getJSONObject(i), listeners)
                }
            } catch (e: Exception) {
                main.post { exceptionListener.onException(e as? ComposerException ?: ComposerException(e.toString())) }
            }
        }.start()
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(json: JSONObject, listeners: Collection<EventTypeListener<out EventType>>) {
        val params = EventModuleParams(json.optString("moduleId"), json.optString("moduleName"))
        // Only showTemplate, meter and experienceExecute events reach listeners in this stub, and
        // any other eventType in the answer is dropped, where the library also delivers other
        // event types to their own listener types.
        when (json.optString("eventType")) {
            "showTemplate" -> listeners.filterIsInstance<ShowTemplateListener>().forEach {
                it.onExecuted(Event(params, ShowTemplate(json.getString("templateId"), json.optString("templateUrl"))))
            }
            "meterActive", "meterExpired" -> listeners.filterIsInstance<MeterListener>().forEach {
                it.onExecuted(Event(params, Meter(json.optString("meterName"), json.optInt("views"), json.optInt("viewsLeft"), json.optInt("maxViews"))))
            }
            "experienceExecute" -> listeners.filterIsInstance<ExperienceExecuteListener>().forEach {
                it.onExecuted(Event(params, ExperienceExecute()))
            }
        }
    }

    companion object {
        private var instance: Composer? = null

        @JvmStatic
        fun init(context: Context, aid: String, containerId: String, endpoint: Endpoint) {
            val endpointUrl = context.getSharedPreferences("piano_composer", Context.MODE_PRIVATE).getString("endpointUrl", null)
            instance = Composer(aid, containerId, endpoint, endpointUrl)
        }

        @JvmStatic
        fun getInstance(): Composer = checkNotNull(instance) { "Composer.init was not called" }
    }
}
