package app.analytics

import android.app.Application
import android.content.Context
import com.android.billingclient.api.Purchase
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.content.SocialMediaType
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.model.AccessLevel
import util.DeepLink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.paywall.composer.PaywallEvent
import app.tracking.PianoScreen
import publication.PublicationType
import app.repository.TrackingLogStore

/**
 * Every reporting method returns early while enabled is false. Most of them then call
 * prepareTracker, which pushes fresh user and app properties to the shared tracker, so each event
 * carries the state from when it was sent.
 */
object AnalyticsFacade : KoinComponent {

    private val authorizationRepository by inject<AuthorizationRepository>()
    private val tracker by inject<TrackingListener>()
    private val trackingService by inject<TrackingLogStore>()
    private val preferences by inject<PreferencesDataSource>()

    /**
     * Only decides the app identifier when a call passes none; trackArticleView overrides it for
     * page-flow articles.
     */
    var mode = PublicationType.DIGITAL
    /**
     * Starts false, and initialize does not change it. No event is reported until something sets
     * this to true.
     */
    var enabled = false

    /** Callers reach the facade as AnalyticsFacade.instance. */
    val instance: AnalyticsFacade get() = this

    /**
     * Holds the parameters of the last opened deep link until a matching screen is tracked. While
     * tracking is disabled, the early returns leave it untouched, so it can still be consumed
     * after enabling.
     */
    var pendingDeepLink: Pair<DeepLink, HashMap<String, String>>? = null

    /**
     * Sets up the tracker and registers the log-store listener. The listener is registered
     * regardless of enabled.
     */
    fun initialize(application: Application) {
        tracker.initialize(application)
        // Every event the tracker emits is also written to the tracking log store.
        tracker.setEventListener { name, parameters -> trackingService.addEvent(name, parameters) }
    }

    fun trackEPaperOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackAllEPapersPage(consumeDeepLinkData(DeepLink.E_PAPER))
    }

    fun trackEPaperDate(context: Context, trackingDate: String, timeStamp: Long) {
        if (!enabled) return
        prepareTracker(context).trackEPaperIssuePage(context, trackingDate, timeStamp)
    }

    fun trackEPaperPage(
        context: Context,
        ePaperId: String,
        currentPage: Int,
        pageCount: Int,
        timeStamp: Long,
        trackingDate: String
    ) {
        if (!enabled) return
        prepareTracker(context).trackEPaperArticlePage(ePaperId, currentPage, pageCount, timeStamp, trackingDate)
    }

    fun trackPodcastSeriesOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackPodcastSeriesPage(consumeDeepLinkData(DeepLink.PODCAST_SERIES))
    }

    fun trackPodcastsOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackLatestPodcastsPage(consumeDeepLinkData(DeepLink.PODCASTS))
    }

    fun trackPodcastSeries(context: Context, podcastSeriesVO: PodcastSeriesVO?) {
        // A null series returns before the deep link is consumed, so a pending series link stays
        // for a later call.
        if (!enabled || podcastSeriesVO == null) return
        prepareTracker(context).trackPodcastSeriesDetailPage(podcastSeriesVO, consumeDeepLinkData(DeepLink.PODCAST_NAMED_SERIES))
    }

    fun trackOfflineOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackHomepage()
    }

    fun trackNotificationsOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackRegwallCloseClick()
    }

    fun trackSettingsOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackSettingsPage(consumeDeepLinkData(DeepLink.SETTINGS))
    }

    fun trackMessagesOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackPushSettingsPage(context, consumeDeepLinkData(DeepLink.MESSAGES))
    }

    fun trackFaqOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackFaqPage(context, consumeDeepLinkData(DeepLink.FAQ))
    }

    fun trackScreenView(context: Context, screen: PianoScreen) {
        if (!enabled) return
        prepareTracker(context).trackMyNewsPage(screen)
    }

    fun trackAppOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackNewsNavigationClick(context)
    }

    fun trackPodcastsTabTap(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackPodcastsNavigationClick()
    }

    fun trackLogin(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackUnknownEventNameError(context)
    }

    fun trackLogout(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackWebPaywallLoaded()
    }

    fun trackSessionStart(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackUnknownOfferIdError(context)
    }

    fun trackPaywallDismissed(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackEPaperCalendarPage(context)
    }

    fun trackComposerView(context: Context, tracking: PaywallEvent.Tracking) {
        if (!enabled) return
        prepareTracker(context).trackComposerPaywallOfferClick(context, tracking)
    }

    fun trackComposerAction(context: Context, tracking: PaywallEvent.Tracking) {
        if (!enabled) return
        prepareTracker(context).trackComposerPaywallLoginClick(context, tracking)
    }

    fun trackPurchase(
        context: Context,
        purchase: Purchase,
        composerMvTest: String?,
        composerCampaignId: String?,
        composerOfferId: String?,
        composerSource: String?,
        composerSalesorganisationId: String?,
        composerButtonLabel: String?
    ) {
        if (!enabled) return
        prepareTracker(context).setPurchase(
            purchase,
            composerMvTest,
            composerCampaignId,
            composerOfferId,
            composerSource,
            composerSalesorganisationId,
            composerButtonLabel
        )
    }

    fun trackPaywallView(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackRegwallShown()
    }

    fun trackMenuTap(context: Context, buttonLabel: String) {
        if (!enabled) return
        prepareTracker(context).trackToolbarGiveawayClick(buttonLabel)
    }

    fun trackButtonPress(context: Context, buttonLabel: String) {
        if (!enabled) return
        prepareTracker(context).trackToolbarShareClick(buttonLabel)
    }

    fun trackFilterSelect(context: Context, label: String) {
        if (!enabled) return
        prepareTracker(context).trackRegwallContinueClick(label)
    }

    fun trackNavigationTap(context: Context, buttonLabel: String) {
        if (!enabled) return
        prepareTracker(context).trackArticleGiveawayClick(buttonLabel)
    }

    fun trackLabelTap(context: Context, label: String) {
        if (!enabled) return
        prepareTracker(context).trackRegisterClick(context, label)
    }

    fun trackLabelSelect(context: Context, label: String) {
        if (!enabled) return
        prepareTracker(context).trackRegwallLoginClick(label)
    }

    fun trackItemTap(context: Context, itemName: String) {
        if (!enabled) return
        prepareTracker(context).trackSettingsItemClick(context, itemName)
    }

    fun trackBannerTap(context: Context, label: String) {
        if (!enabled) return
        prepareTracker(context).trackPaywallClick(context, label)
    }

    fun trackArticleFollow(context: Context, title: String, isFollowed: Boolean, article: ArticleType?) {
        if (!enabled) return
        prepareTracker(context).trackArticleTopicFollowClick(title, isFollowed, article)
    }

    fun trackArticleOpened(context: Context, article: ArticleType) {
        if (!enabled) return
        prepareTracker(context).trackArticleScrollDepth(article)
    }

    fun trackArticleView(context: Context, article: ArticleType, isPayWall: Boolean, isPageFlow: Boolean) {
        if (!enabled) return
        // Page-flow articles report their own identifier instead of the one derived from mode.
        // Both the article and giveaway deep links count as a match here.
        prepareTracker(context, if (isPageFlow) AnalyticsValue.AppIdentifierPageFlow else null)
            .trackArticlePage(article, isPayWall, consumeDeepLinkData(DeepLink.ARTICLE, DeepLink.ARTICLE_GIVEAWAY))
    }

    fun trackEPaperReading(
        context: Context,
        ePaperItem: EPaperItemVO,
        trackingDate: String,
        currentPage: Int,
        timeStamp: Long
    ) {
        if (!enabled) return
        prepareTracker(context).trackEPaperPage(context, ePaperItem, trackingDate, currentPage, timeStamp)
    }

    fun trackShare(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackPodcastDownloadsPage()
    }

    fun trackSocialShare(context: Context, type: SocialMediaType) {
        if (!enabled) return
        prepareTracker(context).trackSocialMediaFollowClick(type)
    }

    fun trackError(context: Context, errorString: String) {
        if (!enabled) return
        prepareTracker(context).trackAudioError(errorString)
    }

    fun trackAuthorFollow(context: Context, author: String) {
        if (!enabled) return
        prepareTracker(context).trackAuthorClick(author)
    }

    fun trackSearchQuery(context: Context, keyword: String, resultsAvailable: Boolean) {
        if (!enabled) return
        prepareTracker(context).trackSearchResults(context, keyword, resultsAvailable)
    }

    fun trackSearchOpened(context: Context) {
        if (!enabled) return
        prepareTracker(context).restorePageProperties()
    }

    fun trackAuthorView(context: Context, author: String, id: String) {
        if (!enabled) return
        prepareTracker(context).trackAuthorPage(author, id)
    }

    /**
     * The audio calls take no context and skip prepareTracker. They report with whatever user and
     * app properties the last context-based call set.
     */
    fun trackAudioStart(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        if (!enabled) return
        tracker.trackAudioStart(position, audio, playerPosition)
    }

    fun trackAudioPause(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        if (!enabled) return
        tracker.trackAudioPause(position, audio, playerPosition)
    }

    fun trackAudioStop(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        if (!enabled) return
        tracker.trackAudioStop(position, audio, playerPosition)
    }

    fun trackAudioSeek(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        if (!enabled) return
        tracker.trackAudioResume(position, audio, playerPosition)
    }

    fun trackAudioSkip(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        if (!enabled) return
        tracker.trackAudioRefresh(position, audio, playerPosition)
    }

    fun trackAudioPlayback(context: Context, label: String, isTextToSpeech: Boolean) {
        if (!enabled) return
        prepareTracker(context).trackPaywallLoginClick(context, label, isTextToSpeech)
    }

    fun trackTeaserPlacement(
        context: Context,
        isActive: Boolean,
        articleId: String,
        teaserStagePlacement: String?,
        isToolbar: Boolean = false
    ) {
        if (!enabled) return
        prepareTracker(context).trackBookmarkClick(isActive, articleId, teaserStagePlacement, isToolbar)
    }

    fun trackTopicFollow(context: Context, title: String, isFollowed: Boolean, screen: PianoScreen?) {
        if (!enabled) return
        prepareTracker(context).trackMyNewsTopicFollowClick(title, isFollowed, screen)
    }

    fun trackTopicSubscription(context: Context, topicName: String, isFollowed: Boolean) {
        if (!enabled) return
        prepareTracker(context).trackTopicFollowClick(topicName, isFollowed)
    }

    fun trackTopicFollowState(context: Context, topicName: String, isFollowed: Boolean) {
        if (!enabled) return
        prepareTracker(context).trackTopicTeaserFollowClick(topicName, isFollowed)
    }

    fun trackStageClick(context: Context, stageTitle: String, cmsId: String? = null, link: String? = null) {
        if (!enabled) return
        prepareTracker(context).trackStageTeaserClick(stageTitle, cmsId, link)
    }

    fun trackTeaserAd(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackAdVisibility()
    }

    fun trackTopicClick(context: Context, topicName: String) {
        if (!enabled) return
        prepareTracker(context).trackTopicClick(topicName)
    }

    fun trackDialogDismissed(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackMyEPapersPage()
    }

    fun trackLinkClick(context: Context, cmsId: String, url: String) {
        if (!enabled) return
        prepareTracker(context).trackDossierDownloadClick(cmsId, url)
    }

    fun trackTopicView(context: Context, topicTitle: String) {
        if (!enabled) return
        prepareTracker(context).trackTopicPage(topicTitle)
    }

    fun trackCategoryView(context: Context, categoryName: String) {
        if (!enabled) return
        prepareTracker(context).trackCategoryPage(categoryName, consumeDeepLinkData(DeepLink.RESSORT))
    }

    fun trackWebError(context: Context, errorCode: Int?, url: String) {
        if (!enabled) return
        prepareTracker(context).trackWebViewError(errorCode, url)
    }

    fun trackExternalLink(context: Context, url: String) {
        if (!enabled) return
        prepareTracker(context).trackAdClick(context, url)
    }

    fun trackTextToSpeechPaywall(context: Context, isTextToSpeech: Boolean, isComposerPaywall: Boolean) {
        if (!enabled) return
        prepareTracker(context).trackPaywallShown(isTextToSpeech, isComposerPaywall)
    }

    fun trackSearchInput(context: Context, searchInput: String) {
    }

    fun trackHomeView(context: Context) {
        if (!enabled) return
        prepareTracker(context).trackNewstickerPage()
    }

    fun trackTestVariant(context: Context, label: String, isTextToSpeech: Boolean, mvTestName: String) {
        if (!enabled) return
        prepareTracker(context).trackPaywallContinueClick(context, label, isTextToSpeech, mvTestName)
    }

    // The following tracking points are currently not reported.

    fun trackAboutOpened(context: Context) {
    }

    fun trackBookmarksOpened(context: Context) {
    }

    fun trackContactOpened(context: Context) {
    }

    fun trackHelpOpened(context: Context) {
    }

    fun trackImprintOpened(context: Context) {
    }

    fun trackLicensesOpened(context: Context) {
    }

    fun trackNewsletterOpened(context: Context) {
    }

    fun trackOnboardingOpened(context: Context) {
    }

    fun trackPrivacyOpened(context: Context) {
    }

    fun trackRatingOpened(context: Context) {
    }

    fun trackTermsOpened(context: Context) {
    }

    fun trackWidgetOpened(context: Context) {
    }

    fun trackRessortOpened(context: Context, ressortName: String) {
    }

    fun trackRessortSelected(context: Context, ressortName: String) {
    }

    fun trackNewsItemOpened(context: Context, typeVO: NewsItemType, cmsId: String) {
    }

    fun trackNewsItemShown(context: Context, typeVO: NewsItemType, cmsId: String) {
    }

    fun trackCategorySelected(context: Context, categoryName: String) {
    }

    fun trackEPaperSelected(context: Context, ePaperName: String) {
    }

    fun trackEPaperItemOpened(context: Context, ePaperItem: EPaperItemVO?) {
    }

    fun onBackPressed(context: Context) {
    }

    fun onPageEnter(context: Context) {
    }

    fun onSubscriptionChecked(context: Context) {
    }

    fun onAccountViewed(context: Context) {
    }

    /**
     * Maps the stored access level to its reported name, for example 2 gives the digital tier. Any
     * value outside 0 to 3 is reported as null.
     */
    private fun accessLevelName(level: Int): String? = when (level) {
        0 -> "kein abonnement"
        1 -> "prirador epaper"
        2 -> "prirador digital"
        3 -> "prirador premium"
        else -> null
    }

    /**
     * Converts the stored text size index to a percentage, for example index 2 gives 125. An
     * unknown index is reported as null.
     */
    private fun fontSizeValue(size: Int): Int? = when (size) {
        0 -> 75
        1 -> 100
        2 -> 125
        3 -> 150
        else -> null
    }

    private fun prepareTracker(context: Context, appIdentifier: AnalyticsValue? = null): TrackingListener {
        // Any access level other than NONE counts as a subscriber, regardless of login state.
        val subscriptionType = if (preferences.accessLevel != AccessLevel.NONE.accessLevel) "abonnent" else "kein abonnent"
        val accessLevel = accessLevelName(preferences.accessLevel)
        val isLoggedIn = authorizationRepository.isUserLoggedIn()
        // The account id is blanked only when the user has no access and is not logged in. A
        // logged-in user without a subscription, or a subscriber who is logged out, still sends
        // the stored id. A missing id becomes an empty string.
        val accountId = if (preferences.accessLevel == AccessLevel.NONE.accessLevel && !isLoggedIn) {
            ""
        } else {
            preferences.accountId ?: ""
        }
        // The metered article count is the size of the stored list, not a separate counter.
        tracker.setUserData(accountId, accessLevel, subscriptionType, isLoggedIn, preferences.meteringLimit, preferences.userMeteredArticles.size)

        val startup = if (preferences.ePaperStartup) "epaper" else "app"
        val darkMode = UIHelper.isDarkModeEnabled(context)
        // The explicit identifier wins; otherwise it is derived from the current mode.
        tracker.setUserSettings(startup, darkMode, preferences.notificationsMenuButtonIsEnabled, fontSizeValue(preferences.textSize), appIdentifier ?: mode.toAppIdentifier())

        return tracker
    }

    /**
     * The when is exhaustive, so a new PublicationType will not compile until it gets an
     * identifier here.
     */
    private fun PublicationType.toAppIdentifier(): AnalyticsValue = when (this) {
        PublicationType.DIGITAL -> AnalyticsValue.AppIdentifierDigital
        PublicationType.EPAPER -> AnalyticsValue.AppIdentifierEPaper
    }

    // Hands out the pending deep link parameters once, if they belong to one of the given deep links.
    private fun consumeDeepLinkData(vararg deepLinks: DeepLink): HashMap<String, String>? {
        // If the pending link matches none of the given deep links, it is kept and null is
        // returned. It is cleared only on a match, so the same parameters are never handed out
        // twice. With no deep links passed, nothing is consumed.
        pendingDeepLink?.let {
            val (deepLink, data) = it

            for (dl in deepLinks) {
                if (dl == deepLink) {
                    pendingDeepLink = null
                    return data
                }
            }
        }

        return null
    }
}
