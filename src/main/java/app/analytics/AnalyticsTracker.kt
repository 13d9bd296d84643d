/*
 * Collects user and content state in mutable fields and turns it into analytics requests and
 * property arrays. commonProperties reads fields such as loggedIn, ssoId and darkModeEnabled at
 * call time. Its map is merged into every audioProperties result and sent with each trackEvent
 * request. trackEvent and trackPageDisplay only wrap their maps in a TrackingRequest and enqueue
 * it on trackingQueue. startMediaSession needs getAnalyticsSdk to find a non-null wg.e.s first,
 * and caches the built session in mediaSession for later calls.
 */
package app.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseLongArray
import app.actions.ActionDispatcher
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.uy
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.tracking.TrackingRequestQueue
import java.util.Date
import java.util.UUID
import model.NewsItemMapper
import topics.TopicCategory

/**
 * newsItemMapper is a plain constructor parameter and is not kept as a property.
 */
class AnalyticsTracker(
    val context: Context,
    val preferences: PreferencesDataSource,
    val metaRepository: MetaRepository,
    newsItemMapper: NewsItemMapper
) : Trackable {

    var userAboName: String? = null
    /**
     * Drives two outputs in commonProperties: content_access ("allowed" or "not allowed") and the
     * boolean user_login_status.
     */
    var loggedIn = false
    var selectedIndex: Int? = null
    var pageCount = 0
    var darkModeEnabled = false
    var pushEnabled = false
    /**
     * May stay null; audioProperties then sends it as the string "null" through the toString
     * fallback in toAnalyticsProperty.
     */
    var fontSizeValue: Int? = null
    var purchase: Purchase? = null
    var text: androidx.compose.ui.text.c? = null
    var mediaSession: wg.l? = null
    /**
     * Attached to the SDK object's l field each time getAnalyticsSdk succeeds.
     */
    val pageHandler = androidx.activity.compose.b_2(this, 13)
    var ssoId = ""
    var userCategoryDetail = ""
    var userStart = ""
    var appIdentifier = AnalyticsValue.AppIdentifierDigital
    var contentLabel = ""
    var contentIdValue = ""
    var contentTitle = ""
    val mainHandler = Handler(Looper.getMainLooper())
    val trackingQueue = TrackingRequestQueue<TrackingRequest>(
        ActionDispatcher(this, 20),
        androidx.work.impl.constraints.e(14)
    )
    /**
     * Generated once per tracker, so every session built by startMediaSession, forced or not,
     * carries the same id.
     */
    var mediaSessionId: String = UUID.randomUUID().toString()
    var extraProperties: Any = emptyMap<String, Any?>()

    /**
     * When wg.e.s is non-null, takes its q, sets l to pageHandler and returns it; otherwise logs a
     * warning and returns null.
     */
    fun getAnalyticsSdk(): uy? {
        val instance = wg.e.s
        if (instance != null) {
            val sdk = instance.q
            sdk.l = pageHandler
            return sdk
        }
        lc.j.w("Piano Analytics SDK is not initialized! Make sure that you initialize it")
        return null
    }

    /**
     * Start a heartbeat media session
     *
     * @param contentId content id that will be sent
     * @param force force to create a new media session
     *
     * @return the current media session
     */
    fun startMediaSession(contentId: String?, force: Boolean): wg.l? {
        // A null or empty contentId returns null and leaves mediaSession untouched.
        if (contentId != null && contentId.length != 0) {
            // Without force an existing session is returned as is; calling ("a", false) twice
            // builds only one session.
            if (force || mediaSession == null) {
                val sdk = getAnalyticsSdk()
                val sessionId = mediaSessionId
                if (contentId.length <= 0) {
                    lc.j.s("Content id can't be empty")
                    return null
                }
                if (sessionId.length <= 0) {
                    lc.j.s("Media session id can't be empty")
                    return null
                }
                // sdk!! throws NullPointerException when getAnalyticsSdk returned null, so the SDK
                // must be set up before a session starts.
                val session = wg.l(sessionId, contentId, sdk!!, sdk.e_3 as kc.b_2)
                // The heartbeat table maps 0 to 60 and goes to wg.l.d with session.d and 5; the
                // buffer table below maps 0 to 50 and goes with session.e and 1.
                val heartbeat = SparseLongArray()
                heartbeat.put(0, 60L)
                if (heartbeat.size() <= 0) {
                    lc.j.s("Can't set empty heartbeat values")
                    return null
                }
                session.f = true
                wg.l.d(session.d, heartbeat, 5L)
                val bufferHeartbeat = SparseLongArray()
                bufferHeartbeat.put(0, 50L)
                if (bufferHeartbeat.size() <= 0) {
                    lc.j.s("Can't set empty buffer heartbeat values")
                    return null
                }
                wg.l.d(session.e, bufferHeartbeat, 1L)
                // Cached so later non-forced calls reuse this session.
                mediaSession = session
            }
            return mediaSession
        }
        return null
    }

    companion object {
        @JvmStatic
        fun categoryPageProperty(category: TopicCategory): Pair<String, String> {
            // The when has no else branch, so it must cover every TopicCategory constant;
            // CURRENT_TOPICS yields "page" to "meine-news.aktuelle-themen | category".
            val categoryName = when (category) {
                TopicCategory.NEWS -> "nachrichten"
                TopicCategory.MY_TOPICS -> "meine-themen"
                TopicCategory.CURRENT_TOPICS -> "aktuelle-themen"
                TopicCategory.ALL_TOPICS -> "alle-themen"
            }

            return "page" to "meine-news.$categoryName | category"
        }

        @JvmStatic
        fun toAnalyticsProperty(entry: Map.Entry<String, Any?>): zg.k {
            // Picks the property form by runtime type, and every branch passes the key to zg.l.a
            // first. Int is tested before Long, so an Int keeps its own overload. A Long gets the
            // DATE type only under the key content_date_pub.
            val value = entry.value
            if (value is Int) {
                val key = entry.key
                zg.l.a(key)
                return zg.k(key, value)
            }
            val dateType = zg.j.DATE
            if (value is Long) {
                if (entry.key == "content_date_pub") {
                    val key = entry.key
                    zg.l.a(key)
                    return zg.k(key, value, dateType)
                }
                val key = entry.key
                zg.l.a(key)
                return zg.k(key, value, null)
            }
            if (value is Double) {
                val key = entry.key
                zg.l.a(key)
                return zg.k(key, value)
            }
            if (value is Date) {
                val key = entry.key
                zg.l.a(key)
                // Milliseconds become whole seconds by integer division, for example 5,500 ms
                // becomes 5.
                return zg.k(key, value.time / 1000, dateType)
            }
            if (value is Boolean) {
                val key = entry.key
                zg.l.a(key)
                return zg.k(key, value)
            }
            // Strings, other types and null all fall back to toString, so null is sent as "null".
            val key = entry.key
            zg.l.a(key)
            return zg.k(key, value.toString())
        }

        // bit 8 of the flags marks the request to be added to the front of the queue
        @JvmStatic
        fun trackPageDisplay(
            tracker: AnalyticsTracker,
            commonProps: Map<String, Any?>,
            props: Map<String, Any?>,
            flags: Int
        ) {
            // Only the value 8 is tested: flags 9 gives 9 and 8 = 8, so addToFront is true, while
            // flags 4 gives false.
            val addToFront = (flags and 8) != 0
            tracker.trackingQueue.enqueue(TrackingRequest("page.display", commonProps, props, addToFront))
        }
    }

    /**
     * Builds a new map from the current fields on every call, so field changes show up in the next
     * event. Null userAboName and fontSizeValue stay null in the map.
     */
    fun commonProperties(): Map<String, Any?> {
        val isLoggedIn = loggedIn
        val contentAccess = if (isLoggedIn) "allowed" else "not allowed"
        return mapOf(
            "content_access" to contentAccess,
            "platform" to "app",
            "sso_id" to ssoId,
            "user_abo_name" to userAboName,
            "user_category_detail" to userCategoryDetail,
            "user_login_status" to isLoggedIn,
            "user_darkmode" to darkModeEnabled,
            "user_fontsize" to fontSizeValue,
            "user_pushnotifications" to pushEnabled,
            "user_start" to userStart,
            "appidentifier" to appIdentifier.value
        )
    }

    /**
     * A null audio returns an empty array. Otherwise the linked map keeps insertion order: the av_
     * keys come first, then av_episode_id, then the common keys. None of the common keys start
     * with av_, so putAll overwrites nothing.
     */
    fun audioProperties(
        audio: Audio?,
        position: PlayerPosition
    ): Array<zg.k> {
        if (audio != null) {
            val channel = when (audio) {
                is Audio.Podcast -> "podcast"
                is Audio.TextToSpeech -> "audiohub"
            }
            val playerPosition = when (position) {
                PlayerPosition.AudioPlayer -> "audio_player"
                PlayerPosition.ExpandedAudioPlayer -> "expanded_audio_player"
                PlayerPosition.TextToSpeechButton -> "text_to_speech_button"
                PlayerPosition.TeaserAudioButton -> "teaser_audio_button"
                PlayerPosition.AppClose -> "app_close"
                PlayerPosition.System -> "system"
            }
            val properties = linkedMapOf<String, Any?>(
                "av_channel" to channel,
                "av_content" to audio.title,
                "av_content_duration" to audio.durationMillis,
                "av_content_id" to audio.cmsId,
                "av_show" to audio.show,
                "av_publication_date" to audio.timestamp,
                "av_player_position" to playerPosition
            )
            // Only a Podcast with a non-null episodeId gets av_episode_id; TextToSpeech audio
            // never carries it.
            val podcastAudio = audio as? Audio.Podcast
            if (podcastAudio != null) {
                val episodeId = podcastAudio.episodeId
                if (episodeId != null) {
                    properties["av_episode_id"] = episodeId
                }
            }
            properties.putAll(commonProperties())
            val list = ArrayList<zg.k>(properties.size)
            for (entry in properties.entries) {
                list.add(toAnalyticsProperty(entry))
            }
            return list.toTypedArray()
        }
        return emptyArray()
    }

    /**
     * The props go in as common props with an empty second map, and addToFront is always true.
     * trackPageDisplay instead sets addToFront only from its flags.
     */
    fun trackEvent(eventName: String, props: Map<String, Any?>) {
        val request = TrackingRequest(eventName, props, emptyMap<String, Any?>(), true)
        trackingQueue.enqueue(request)
    }
}
