/*
 * Singleton that sends page views and click events to the Piano Analytics SDK, with every track
 * method gated by the trackingEnabled flag. initialize must run first: it sets up consent through
 * ConsentHolder and, when consent is enabled, wires the injected RemoteConfig with the advertising
 * id, dispatch callback and label provider. Each public track method calls buildTracker, which
 * reloads user and app properties from preferences into that same shared RemoteConfig before the
 * event is sent. Deep-link handling can park page data in pendingPageData, and takePendingData
 * hands it to the first page view whose destination matches.
 */
package app.analytics

import android.app.Application
import android.content.Context
import app.adapters.ErrorReporter
import app.analytics2.TrackingEvent
import app.analytics3.ConsentPreset
import app.capping.DispatchHolder
import app.edition.DigitalEditionType
import app.sdk.ConsentHolder
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.s
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.AuthorizationRepository
import model.DeepLink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The Koin-injected fields below are resolved lazily on first access, so Koin must be started
 * before any method here touches them.
 */
object PianoAnalytics : KoinComponent {

    /**
     * Every track method checks this first and returns while it is false, before buildTracker
     * runs, so no user or app properties are written either.
     */
    var trackingEnabled = false

    /**
     * Page data waiting for the page view of the DeepLink it is paired with; only takePendingData
     * clears it, and only for a matching destination.
     */
    var pendingPageData: Pair<DeepLink, HashMap<String, Any>>? = null

    /**
     * Chooses the app identifier in buildTracker when no override is passed.
     */
    private var digitalEdition: DigitalEditionType = DigitalEditionType.DIGITAL

    private val authRepository: AuthorizationRepository
            by inject()
    private val tracker: RemoteConfig
            by inject()
    private val service: AnalyticsSDK
            by inject()
    private val preferencesDataSource: PreferencesDataSource
            by inject()

    fun initialize(application: Application) {
        Timber.d("initializing Piano Analytics tracking")

        // The site id depends only on the stage name being exactly PROD; any other stage,
        // including a differently cased one, gets the second id.
        val siteId = if (tracker.metaRepository.getStage().stageName == "PROD") {
            615471
        } else {
            624530
        }
        val event = TrackingEvent(siteId, 16)
        // The config built from the event and ConsentPreset.OPT_IN is what ConsentHolder is
        // initialised with on the next line.
        val config = s(event, ConsentPreset.OPT_IN, 30)

        ConsentHolder.init(tracker.context, config)
        // The setup below runs only when ConsentHolder reports enabled after init; otherwise the
        // problem is sent to ErrorReporter and the tracker is left unwired.
        if (ConsentHolder.isEnabled()) {
            // The cast requires the SDK service to be a DispatchHolder; any other type throws a
            // ClassCastException here.
            tracker.userProfile.setPianoId(
                (tracker.getAnalyticsSdk().service as DispatchHolder).getAdvertisingId()
            )
            tracker.getAnalyticsSdk().setDispatchCallback(tracker.pageHandler)
            tracker.setTextStyle { label = NavigationLabelProvider().label }
        } else {
            ErrorReporter.report("Piano Analytics SDK is not initialized! Make sure that you initialize it")
        }
    }

    fun trackHomepage(activity: Context?) {
        if (!trackingEnabled) return
        buildTracker(activity, null).trackPageDisplay(
            content = mapOf("content_access" to "allowed"),
            site = mapOf(
                "page_category" to "homepage",
                "page_type" to "homepage",
                "page" to "prirador | homepage"
            )
        )
    }

    fun trackEpaperOverview(activity: Context?) {
        if (!trackingEnabled) return
        val data = buildTracker(activity, null)
        val pendingData = takePendingData(DeepLink.E_PAPER)

        // plus lets pending entries win over the default, so a pending content_access key replaces
        // allowed.
        data.trackPageDisplay(
            content = mapOf("content_access" to "allowed").plus(pendingData ?: hashMapOf()),
            site = mapOf(
                "page_type" to "category",
                "page_type_detail" to "epaper",
                "page" to "epaper.alle_ausgaben | category"
            )
        )
    }

    fun trackEpaperPage(
        activity: Context?, issueId: String, pageNumber: Int, pageTotal: Int, issueDate: Long,
        epaperName: String
    ) {
        if (!trackingEnabled) return
        // pageNumber is zero-based: page 0 of a 12-page issue is sent as 1_12.
        buildTracker(activity, null).trackPageDisplay(
            content = mapOf(
                "content_date_pub" to issueDate.toString(),
                "epaper_page_number" to "${pageNumber + 1}_$pageTotal",
                "name_epaper" to "HB_$epaperName"
            ),
            site = mapOf(
                "page_type" to "content",
                "page_type_detail" to "epaper",
                "content_id" to issueId,
                "page" to "epaper.HB_$issueId | content"
            )
        )
    }

    fun trackLoginClick(activity: Context, eventLabelDetail: String, isAudioContent: Boolean) {
        if (!trackingEnabled) return
        val dataIt = buildTracker(activity, null)
        val eventData = mutableMapOf(
            "event_classification" to "paywall",
            "event_label_group" to "login",
            "event_label_detail" to eventLabelDetail
        )
        if (isAudioContent) eventData["event_placement"] = "content-audio_frontend_standard"
        dataIt.trackEvent("click.action", eventData)
    }

    fun trackSettingsClick(activity: Context, eventLabelDetail: String?) {
        if (!trackingEnabled) return
        val data = buildTracker(activity, null)
        // event_label_detail may be null and is passed through unchanged; event_label_group is
        // always an empty string.
        data.trackEvent("click.navigation", mapOf("event_classification" to "settings",
            "event_label_group" to "",
            "event_label_detail" to eventLabelDetail))
    }

    fun trackPaywallContinue(activity: Context, isAudioContent: Boolean, eventLabelDetail: String, mvTest: String) {
        if (!trackingEnabled) return
        val dataIt = buildTracker(activity, null)
        val eventData = mutableMapOf(
            "event_classification" to "paywall",
            "event_label_group" to "weiter",
            "event_label_detail" to eventLabelDetail
        )
        if (isAudioContent) eventData["event_placement"] = "content-audio_frontend_standard"
        // An empty mvTest sends fallback and keeps any audio placement. A non-empty one replaces
        // the placement even for audio content, e.g. mvTest B with audio gives mv_test B and
        // event_placement content_composer_prirador.
        if (mvTest.isEmpty()) {
            eventData["mv_test"] = "fallback"
        } else {
            eventData["mv_test"] = mvTest
            eventData["event_placement"] = "content_composer_prirador"
        }
        dataIt.trackEvent("click.action", eventData)
    }

    fun trackTeaserClick(activity: Context?, eventPlacement: String, eventLabelDetail: String? = null, eventClassification: String? = null) {
        if (!trackingEnabled) return
        val dataIt = buildTracker(activity, null)
        // Optional keys are added only when non-null, so this method never sends null values.
        val eventData = mutableMapOf("event_placement" to eventPlacement)
        if (eventLabelDetail != null) eventData["event_label_detail"] = eventLabelDetail
        if (eventClassification != null) eventData["event_classification"] = eventClassification
        dataIt.trackEvent("click.teaser", eventData.toMap())
    }

    fun trackBookmark(activity: Context, add: Boolean, eventLabelDetail: String, eventPlacement: String? = null, eventToolbar: Boolean = false) {
        if (!trackingEnabled) return
        val dataIt = buildTracker(activity, null)
        // The event name depends only on eventPlacement; the toolbar flag changes the placement
        // but not the name.
        val eventName = if (eventPlacement != null) "click.teaser" else "click.action"
        val eventData = mutableMapOf(
            "event_classification" to "bookmark",
            "event_label_group" to if (add) "add" else "delete",
            "event_label_detail" to eventLabelDetail
        )
        if (eventPlacement != null) eventData["event_placement"] = eventPlacement
        // This runs after the placement line, so toolbar wins. Placement home with eventToolbar
        // true sends click.teaser with placement toolbar, while a null placement with the flag
        // sends click.action with toolbar.
        if (eventToolbar) eventData["event_placement"] = "toolbar"
        dataIt.trackEvent(eventName, eventData.toMap())
    }

    fun trackPurchase(
        activity: Context?,
        purchase: Purchase,
        contentLabel: String?,
        contentId: String?,
        contentTitle: String?
    ) {
        if (!trackingEnabled) return
        val data = buildTracker(activity, null)
        // The nullable contentLabel, contentId and contentTitle are passed on to the tracker's own
        // trackPurchase unchanged.
        data.trackPurchase(
            purchase = purchase,
            contentLabel = contentLabel,
            contentTitle = contentTitle,
            contentId = contentId
        )
    }

    fun trackInternalSearch(activity: Context?, eventLabelDetail: String, eventToolbar: Boolean) {
        if (!trackingEnabled) return
        val data = buildTracker(activity, null)
        // ise_page is sent as the number 1 or 0, not as a string.
        data.trackEvent("internal_search_result.display", mapOf("ise_keyword" to eventLabelDetail,
            "ise_page" to if (eventToolbar) 1 else 0))
    }

    fun trackFilterClick(activity: Context, eventLabelDetail: String) {
        if (!trackingEnabled) return
        val data = buildTracker(activity, null)
        data.trackEvent("click.action", mapOf("event_classification" to "filter",
            "event_label_group" to "thema",
            "event_label_detail" to eventLabelDetail))
    }

    fun trackSettingsPage(activity: Context) {
        if (!trackingEnabled) return
        val data = buildTracker(activity, null)
        val unsentPageData = takePendingData(DeepLink.SETTINGS)
        // The settings page sends only pending settings data as content, or an empty map when none
        // is waiting.
        val contentMap = unsentPageData ?: hashMapOf()

        data.trackPageDisplay(
            content = contentMap,
            site = mapOf(
                "page_type" to "special",
                "page" to "settings | special"
            )
        )
    }

    fun takePendingData(vararg destinations: DeepLink): HashMap<String, Any>? {
        // the pending data is handed out only once and only to one of the given destinations
        val prevData = pendingPageData ?: return null
        // On a destination mismatch this returns null without clearing, so the data waits for its
        // own page. An empty vararg therefore always gets null.
        if (!destinations.contains(prevData.first)) return null

        // Clearing before returning means a second matching call gets null.
        pendingPageData = null
        return prevData.second
    }

    /**
     * @param appIdentifier Overrides the app identifier. If null, it is derived from the edition.
     */
    private fun buildTracker(context: Context?, appIdentifier: AnalyticsValue? = null): RemoteConfig {
        // Any nonzero access level counts as a subscriber, including values outside 1 to 3, which
        // get a null aboName below.
        val abosubType = if (preferencesDataSource.accessLevel != 0)
            "abonnent"
        else
            "kein abonnent"

        val aboName = when (preferencesDataSource.accessLevel) {
            0 -> "kein abonnement"
            1 -> "prirador epaper"
            2 -> "prirador digital"
            3 -> "prirador premium"
            else -> null
        }
        val isUserLoggedIn = authRepository.isUserLoggedIn()
        // Level 0 sends the account id only when logged in and otherwise an empty string. Every
        // other level sends the account id, or an empty string when it is null. E.g. level 0
        // logged out gives an empty string, and level 2 gives the account id.
        val ssoIdentifier = when (preferencesDataSource.accessLevel) {
            0 -> if (isUserLoggedIn) preferencesDataSource.accountId.orEmpty() else ""
            else -> preferencesDataSource.accountId.orEmpty()
        }
        val usageCount = preferencesDataSource.meteringLimit
        val readArticlesCount = preferencesDataSource.userMeteredArticles.size
        // These setters write into the shared tracker, so each track call overwrites the values
        // left by the previous one before sending.
        tracker.setUserProperties(ssoIdentifier, aboName, abosubType, isUserLoggedIn, usageCount,
            readArticlesCount)

        val userStart = if (preferencesDataSource.ePaperStartup)
            "epaper"
        else
            "app"
        val darkModeEnabled = UIHelper.isDarkModeEnabled(context)
        val pushEnabled = preferencesDataSource.notificationsMenuButtonIsEnabled
        // Maps the text size step to a percentage, e.g. step 2 gives 125; unknown steps give null.
        val fontSize = when (preferencesDataSource.textSize) {
            0 -> 75
            1 -> 100
            2 -> 125
            3 -> 150
            else -> null
        }

        tracker.setAppProperties(userStart, darkModeEnabled, pushEnabled, fontSize,
            appIdentifier ?: when (digitalEdition) {
                DigitalEditionType.DIGITAL -> AnalyticsValue.AppIdentifierDigital
                DigitalEditionType.EPAPER -> AnalyticsValue.AppIdentifierEPaper
            }
        )
        // Returns the injected instance itself, so callers send through the same object that was
        // just configured.
        return tracker
    }
}
