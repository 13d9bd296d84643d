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
import app.tracking.PianoScreen

/**
 * Receives every analytics event the app reports. Every call takes its values as parameters and
 * returns nothing.
 */
interface TrackingListener {
    fun trackPaywallShown(isTextToSpeech: Boolean, isComposerPaywall: Boolean)

    /**
     * All audio callbacks share one shape: the item's position, the audio, and where the player
     * stands.
     */
    fun trackAudioPause(position: Int, audio: Audio?, playerPosition: PlayerPosition)

    /**
     * The UTM parameters arrive as a mutable HashMap keyed by parameter name.
     */
    fun trackSettingsPage(utmParameters: HashMap<String, String>?)

    fun trackPodcastSeriesDetailPage(podcastSeriesVO: PodcastSeriesVO, utmParameters: HashMap<String, String>?)

    fun trackToolbarGiveawayClick(buttonLabel: String)

    fun trackBookmarkClick(
        isActive: Boolean,
        articleId: String,
        teaserStagePlacement: String?,
        isToolbar: Boolean
    )

    fun trackFaqPage(context: Context, utmParameters: HashMap<String, String>?)

    fun trackTopicClick(topicTitle: String)

    fun trackTopicFollowClick(topicName: String, isFollowed: Boolean)

    fun trackAudioStart(position: Int, audio: Audio?, playerPosition: PlayerPosition)

    fun trackAudioResume(position: Int, audio: Audio?, playerPosition: PlayerPosition)

    fun trackTopicTeaserFollowClick(topicName: String, isFollowed: Boolean)

    fun trackLatestPodcastsPage(utmParameters: HashMap<String, String>?)

    fun trackRegwallContinueClick(label: String)

    fun trackArticleGiveawayClick(buttonLabel: String)

    fun trackPaywallContinueClick(context: Context, label: String, isTextToSpeech: Boolean, mvTestName: String)

    /**
     * The code is nullable, so an error can be reported without a code.
     */
    fun trackWebViewError(errorCode: Int?, url: String)

    fun trackArticleTopicFollowClick(title: String, isFollowed: Boolean, article: ArticleType?)

    /**
     * Every attribution field is a nullable String.
     */
    fun setPurchase(
        purchase: Purchase,
        mvTest: String?,
        campaignId: String?,
        offerId: String?,
        source: String?,
        salesorganisationId: String?,
        buttonLabel: String?
    )

    /**
     * The current page is sent together with the total page count. The timestamp and the formatted
     * tracking date are passed as separate values.
     */
    fun trackEPaperArticlePage(
        ePaperId: String,
        currentPage: Int,
        pageCount: Int,
        timeStamp: Long,
        trackingDate: String
    )

    /**
     * The paywall tracking payload is required.
     */
    fun trackComposerPaywallLoginClick(context: Context, tracking: PaywallEvent.Tracking)

    fun trackUnknownOfferIdError(context: Context)

    fun trackToolbarShareClick(buttonLabel: String)

    fun trackNewstickerPage()

    fun trackEPaperCalendarPage(context: Context)

    fun trackWebPaywallLoaded()

    fun trackAudioStop(position: Int, audio: Audio?, playerPosition: PlayerPosition)

    fun trackNewsNavigationClick(context: Context)

    fun trackPodcastsNavigationClick()

    fun trackTopicPage(topicName: String)

    fun trackSettingsItemClick(context: Context, itemName: String)

    fun trackDossierDownloadClick(cmsId: String, url: String)

    fun trackMyNewsTopicFollowClick(title: String, isFollowed: Boolean, screen: PianoScreen?)

    /**
     * fontSize is nullable, while the other settings always carry a value.
     */
    fun setUserSettings(
        ePaperMode: String,
        isDarkModeEnabled: Boolean,
        areNotificationsEnabled: Boolean,
        fontSize: Int?,
        appIdentifier: AnalyticsValue
    )

    fun trackComposerPaywallOfferClick(context: Context, tracking: PaywallEvent.Tracking)

    fun trackAllEPapersPage(utmParameters: HashMap<String, String>?)

    fun trackAudioRefresh(position: Int, audio: Audio?, playerPosition: PlayerPosition)

    fun trackEPaperPage(
        context: Context,
        ePaperItem: EPaperItemVO,
        trackingDate: String,
        currentPage: Int,
        timeStamp: Long
    )

    fun trackArticleScrollDepth(article: ArticleType)

    fun trackPodcastDownloadsPage()

    fun trackMyNewsPage(screen: PianoScreen)

    fun trackUnknownEventNameError(context: Context)

    fun trackAdClick(context: Context, url: String)

    fun trackSocialMediaFollowClick(type: SocialMediaType)

    fun trackRegwallShown()

    fun trackHomepage()

    fun trackAuthorClick(author: String)

    /**
     * The listener receives each event name with its property map.
     */
    fun setEventListener(listener: (eventName: String, eventParams: Map<String, Any>) -> Unit)

    fun trackPaywallLoginClick(context: Context, label: String, isTextToSpeech: Boolean)

    fun trackAudioError(errorString: String)

    fun trackRegwallCloseClick()

    fun trackSearchResults(context: Context, keyword: String, resultsAvailable: Boolean)

    fun trackArticlePage(
        article: ArticleType,
        isPayWall: Boolean,
        utmParameters: HashMap<String, String>?
    )

    fun trackAuthorPage(author: String, id: String)

    /**
     * meteringLimit may be null, but meteredArticles is always an Int, so a count is reported even
     * when no limit is given.
     */
    fun setUserData(
        userId: String,
        accessLevel: String?,
        userCategory: String,
        isLoggedIn: Boolean,
        meteringLimit: Int?,
        meteredArticles: Int
    )

    fun trackPushSettingsPage(context: Context, utmParameters: HashMap<String, String>?)

    /**
     * Takes the Application rather than a shorter-lived Context.
     */
    fun initialize(application: Application)

    fun trackStageTeaserClick(stageTitle: String, cmsId: String?, link: String?)

    fun trackAdVisibility()

    fun restorePageProperties()

    fun trackMyEPapersPage()

    fun trackCategoryPage(categoryName: String, utmParameters: HashMap<String, String>?)

    fun trackPodcastSeriesPage(utmParameters: HashMap<String, String>?)

    fun trackRegwallLoginClick(label: String)

    fun trackPaywallClick(context: Context, label: String)

    fun trackRegisterClick(context: Context, label: String)

    fun trackEPaperIssuePage(context: Context, trackingDate: String, timeStamp: Long)
}
