package app.analytics

import android.app.Application
import android.content.Context
import com.android.billingclient.api.Purchase
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.content.SocialMediaType
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.shared.domain.model.article.ArticleType
import app.paywall.composer.PaywallEvent
import screen.PianoScreen

/**
 * Receives every analytics event the app reports. Every call takes its values as parameters and
 * returns nothing.
 */
interface TrackingListener {
    fun trackPaywall(isTextToSpeech: Boolean, isComposerPaywall: Boolean)

    /**
     * All audio callbacks share one shape: the item's position, the audio, and where the player
     * stands.
     */
    fun onAudioPlayed(position: Int, audio: Audio, playerPosition: PlayerPosition)

    /**
     * The UTM parameters arrive as a mutable HashMap keyed by parameter name.
     */
    fun trackUtmSource(utmParameters: HashMap<String, String>)

    fun trackPodcastSeries(podcastSeriesVO: PodcastSeriesVO, utmParameters: HashMap<String, String>)

    fun trackButtonClick(buttonLabel: String)

    fun trackTeaserStage(isActive: Boolean, articleId: String?, teaserStagePlacement: String, isToolbar: Boolean)

    fun trackContextUtm(context: Context, utmParameters: HashMap<String, String>)

    fun trackTopic(topicTitle: String)

    fun trackTopicFollow(topicName: String, isFollowed: Boolean)

    fun onAudioPaused(position: Int, audio: Audio, playerPosition: PlayerPosition)

    fun onAudioCompleted(position: Int, audio: Audio, playerPosition: PlayerPosition)

    fun trackTopicFollowToggle(topicName: String, isFollowed: Boolean)

    fun trackUtmParameters(utmParameters: HashMap<String, String>)

    fun trackLabel(label: String)

    fun trackButtonTap(buttonLabel: String)

    fun trackLabelWithMvTest(context: Context, label: String, isTextToSpeech: Boolean, mvTestName: String)

    /**
     * Both values are nullable, so an error can be reported without a code or without a URL.
     */
    fun trackError(errorCode: Int?, url: String?)

    fun trackArticleFollow(title: String, isFollowed: Boolean, article: ArticleType)

    /**
     * Every attribution field is a non-null String, so callers must supply a value for each one.
     */
    fun trackPurchase(
        purchase: Purchase,
        mvTest: String,
        campaignId: String,
        offerId: String,
        source: String,
        salesorganisationId: String,
        buttonLabel: String
    )

    /**
     * The current page is sent together with the total page count. The timestamp and the formatted
     * tracking date are passed as separate values.
     */
    fun trackEPaperPage(ePaperId: String, currentPage: Int, pageCount: Int, timeStamp: Long, trackingDate: String)

    /**
     * The paywall tracking payload is nullable, so callers may pass null when there is no payload.
     */
    fun trackTracking(context: Context, tracking: PaywallEvent.Tracking?)

    fun trackContext(context: Context)

    fun trackButton(buttonLabel: String)

    fun trackSessionStart()

    fun trackAppStart(context: Context)

    fun trackScreenView()

    fun onAudioSeeked(position: Int, audio: Audio, playerPosition: PlayerPosition)

    fun trackResume(context: Context)

    fun trackTopicName(topicName: String)

    fun trackItem(context: Context, itemName: String)

    fun trackCmsLink(cmsId: String, url: String)

    fun trackFollow(title: String, isFollowed: Boolean, screen: PianoScreen)

    /**
     * fontSize is nullable, while the other settings always carry a value.
     */
    fun trackSettings(
        ePaperMode: String,
        isDarkModeEnabled: Boolean,
        areNotificationsEnabled: Boolean,
        fontSize: Int?,
        appIdentifier: AppIdentifier
    )

    fun trackContextTracking(context: Context, tracking: PaywallEvent.Tracking?)

    fun trackUtmCampaign(utmParameters: HashMap<String, String>)

    fun onAudioSkipped(position: Int, audio: Audio, playerPosition: PlayerPosition)

    fun trackEPaper(context: Context, ePaperItem: EPaperItemVO, trackingDate: String, currentPage: Int, timeStamp: Long)

    fun trackArticle(article: ArticleType)

    fun trackDefaultEvent()

    fun trackScreen(screen: PianoScreen)

    fun trackContextStart(context: Context)

    fun trackUrl(context: Context, url: String?)

    fun trackSocialShare(type: SocialMediaType)

    fun trackSessionEnd()

    fun trackClose()

    fun trackAuthor(author: String)

    /**
     * The listener receives each event name with its property map, and property values may be
     * null. The listener itself is nullable.
     */
    fun setEventListener(listener: ((eventName: String, properties: Map<String, Any?>) -> Unit)?)

    fun trackLabelTts(context: Context, label: String, isTextToSpeech: Boolean)

    fun trackErrorString(errorString: String?)

    fun trackAutoRefresh()

    fun trackSearch(context: Context, keyword: String, resultsAvailable: Boolean)

    fun trackArticleUtm(article: ArticleType, isPayWall: Boolean, utmParameters: HashMap<String, String>)

    fun trackAuthorId(author: String, id: String)

    /**
     * meteringLimit may be null, but meteredArticles is always an Int, so a count is reported even
     * when no limit is given.
     */
    fun trackUser(
        userId: String,
        accessLevel: String,
        userCategory: String,
        isLoggedIn: Boolean,
        meteringLimit: Int?,
        meteredArticles: Int
    )

    fun trackContextUtmSource(context: Context, utmParameters: HashMap<String, String>)

    /**
     * Takes the Application rather than a shorter-lived Context.
     */
    fun initialize(application: Application)

    fun trackStage(stageTitle: String, cmsId: String, link: String)

    fun trackStop()

    fun trackFlush()

    fun trackCategory(categoryName: String, utmParameters: HashMap<String, String>)

    fun trackUtmSession(utmParameters: HashMap<String, String>)

    fun trackLabelOnly(label: String)

    fun trackLabelAt(context: Context, label: String)

    fun trackContextLabel(context: Context, label: String)

    fun trackDate(context: Context, trackingDate: String, timeStamp: Long)
}
