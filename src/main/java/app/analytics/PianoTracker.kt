package app.analytics

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseLongArray
import content.ContentClassification
import com.android.billingclient.api.Purchase
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.content.SocialMediaType
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.tracking.TrackingRequestQueue
import util.NewsItemMapper
import util.ProductIds
import util.toContentClassification as getClassification
import logging.AppLog
import app.tracking.PianoScreen
import app.paywall.composer.PaywallEvent
import piano.PianoConfig
import piano.PianoSdk
import piano.PianoTrackerSession
import pianomodel.EventProperty
import pianomodel.PropertyBatch
import pianomodel.PropertyKeyFormatter
import pianomodel.TrackingEvent
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/** Piano Analytics tracker that builds tracking payloads and dispatches them through a queue. */
class PianoTracker(
    private val context: Context,
    private val preferencesDataSource: PreferencesDataSource,
    private val metaRepository: MetaRepository,
    private val newsItemParser: NewsItemMapper
) : TrackingListener {
    companion object

    /** Queued Piano tracking call. */
    data class TrackingRequest(
        val eventName: String,
        val properties: Map<String, Any?>,
        val persistentProperties: Map<String, Any?>,
        val replaceCachedPersistentProperties: Boolean = true
    )

    /**
     * Shared by pause, resume, stop and refresh. It is replaced only by getOrCreateTracker().
     */
    private var cachedTracker: PianoTrackerSession? = null

    private var aboName: String? = null
    private var loggedIn: Boolean = false
    private var meteringLimit: Int? = null
    private var meteredArticles: Int = 0
    private var darkModeEnabled: Boolean = false
    private var notificationsEnabled: Boolean = false
    private var fontSize: Int? = null
    private var purchase: Purchase? = null
    private var eventListener: ((String, Map<String, Any>) -> Unit)? = null
    private val pianoListener = PianoSdk.Listener { events -> processPendingCalls(events) }
    private var userId: String = ""
    private var userCategory: String = ""
    private var settingStart: String = ""
    private var appIdentifier: AnalyticsValue = AnalyticsValue.AppIdentifierDigital
    private var mvTest: String? = ""
    private var campaignId: String? = ""
    private var offerId: String? = ""
    private var source: String? = ""
    private var salesOrganisationId: String? = ""
    private var buttonLabel: String? = ""
    /**
     * Queue notifications are posted here, so trackingQueue.onProcessed() always runs on the main
     * looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The second lambda is true for plain events and false for page views (requests carrying
     * persistent properties).
     */
    private val trackingQueue = TrackingRequestQueue<TrackingRequest>(
        { request -> dispatchRequest(request) },
        { request -> request.persistentProperties.isEmpty() }
    )

    /**
     * Passed to createTracker(). It is renewed on every audio start.
     */
    private var sessionId: String = UUID.randomUUID().toString()
    /**
     * Last cached page-level properties, stored with raw keys. They are replaced only by requests
     * whose replaceCachedPersistentProperties is true.
     */
    private var persistentProperties: Map<String, Any?> = mapOf()

    /**
     * Sends one queued request. For a page view the page-level batch goes to the SDK first, so it
     * is in place before the event is sent.
     */
    private fun dispatchRequest(request: TrackingRequest) {
        val pianoApp = pianoInstance
        // Pageview
        if (request.persistentProperties.isNotEmpty()) {
            sendPersistentRequest(request)
        }

        // Values sharing a key are joined into one comma-separated value
        val eventProperties = (userProperties().asSequence() + request.properties.asSequence())
            .groupBy({ it.key }, { it.value })
            .mapValues { (_, values) ->
                if (values.size == 1) values.first()
                else values.joinToString(",")
            }
            .mapTo(mutableSetOf()) { it.toProperty() }

        // Purchase properties go only on page-display events, and the purchase is then cleared so
        // it is reported once. A purchase set before any number of other events stays pending
        // until the next page display.
        purchase?.takeIf {
            request.eventName == AnalyticsValue.EventLabelPageDisplay.value
        }?.let {
            purchaseProperties(it).forEach(eventProperties::add)
            purchase = null
        }

        pianoApp.send(
            TrackingEvent.Builder(
                name = request.eventName,
                properties = eventProperties
            ).build()
        )
    }

    /**
     * All SDK-side persistent properties are cleared first, so nothing from the previous page
     * carries over into the new one.
     */
    private fun sendPersistentRequest(request: TrackingRequest) {
        val pianoApp = pianoInstance
        pianoApp.properties.clear()
        // When the flag is false the new page's values are still sent, but the cache keeps the
        // previous page's values. restorePageProperties() later rebuilds page type and page name
        // from that cache.
        if (request.replaceCachedPersistentProperties) {
            persistentProperties = request.persistentProperties.toMap()
        }
        val properties = request.persistentProperties.map { it.toProperty() }.toSet()
        val persistentBatch = PropertyBatch(properties = properties, override = true)
        pianoApp.properties.add(persistentBatch)
    }

    private fun TrackingEvent.describeEvent(): String {
        val formattedProperties = properties.map { it.formatProperty() }
        return "name: $name, properties: $formattedProperties"
    }

    private fun EventProperty.formatProperty(): String {
        return "($name, $value)"
    }

    /**
     * Builds the PianoPageName pair as "<my news>.<screen> | <category>". It can be used directly
     * as a map entry.
     */
    private fun PianoScreen.pageNameForScreen(): Pair<String, String> {
        val screenName = when (this) {
            PianoScreen.Reports -> AnalyticsValue.PageNameReports.value
            PianoScreen.MyTopics -> AnalyticsValue.PageNameMyTopics.value
            PianoScreen.RecentTopics -> AnalyticsValue.PageNameRecentTopics.value
            PianoScreen.AllTopics -> AnalyticsValue.PageNameAllTopics.value
        }
        return AnalyticsKey.PianoPageName.value to
                "${AnalyticsValue.PageNameMyNews.value}.$screenName | ${AnalyticsValue.PageTypeCategory.value}"
    }

    /**
     * The key is matched raw (before formatting) to choose the DATE type. Only a Long under
     * ContentDatePub becomes a DATE. The ePaper pages pass that key as a String, so it takes the
     * string branch instead. Any other type, including null, goes through toString(), so a null
     * value is sent as the text "null".
     */
    private fun Map.Entry<String, Any?>.toProperty(): EventProperty {
        val formattedKey = PropertyKeyFormatter.format(key)
        return when (val rawValue = value) {
            is Int -> EventProperty(formattedKey, rawValue)
            is Long -> if (key == AnalyticsKey.ContentDatePub.value) {
                EventProperty(formattedKey, rawValue, EventProperty.Type.DATE)
            } else {
                EventProperty(formattedKey, rawValue)
            }

            is Double -> EventProperty(formattedKey, rawValue)
            is Date -> EventProperty(formattedKey, rawValue)
            is Boolean -> EventProperty(formattedKey, rawValue)
            else -> EventProperty(formattedKey, rawValue.toString())
        }
    }

    /**
     * Reports an error as a shown-layer event placed on the composer paywall.
     */
    private fun logSend(errorType: String, errorName: String) {
        val errorParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationError.value,
            AnalyticsKey.EventLabelGroup.value to errorType,
            AnalyticsKey.EventLabelDetail.value to errorName,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementComposerPaywall.value
        )

        enqueueEvent(AnalyticsValue.EventNameShownLayer.value, errorParameters)
    }

    /**
     * Plain event without persistent properties, so the page-level properties set by the last page
     * view stay in place.
     */
    private fun enqueueEvent(eventName: String, properties: Map<String, Any?>) {
        trackingQueue.enqueue(
            TrackingRequest(
                eventName = eventName,
                properties = properties,
                persistentProperties = emptyMap()
            )
        )
    }

    /**
     * The default event name is page display, so these requests also pick up a pending purchase.
     * Their persistent properties replace the cache unless shouldReplacePersistent is false.
     */
    private fun enqueueEventWithDefaults(
        eventName: String = AnalyticsValue.EventLabelPageDisplay.value,
        properties: Map<String, Any?>,
        persistentProperties: Map<String, Any?> = emptyMap(),
        shouldReplacePersistent: Boolean = true
    ) {
        trackingQueue.enqueue(
            TrackingRequest(
                eventName = eventName,
                properties = properties,
                persistentProperties = persistentProperties,
                replaceCachedPersistentProperties = shouldReplacePersistent
            )
        )
    }

    /**
     * Both exclusive classifications are reported as premium.
     */
    private fun ContentClassification.contentClassificationName(): String = when (this) {
        ContentClassification.FREE -> AnalyticsValue.ContentClassificationFree.value
        ContentClassification.METERED -> AnalyticsValue.ContentClassificationMetered.value
        ContentClassification.H_PLUS, ContentClassification.H_PLUS_BUSINESS -> AnalyticsValue.ContentClassificationPremium.value
        ContentClassification.PREMIUM, ContentClassification.PREMIUM_PLUS -> AnalyticsValue.ContentClassificationPremium.value
    }

    /**
     * Builds the purchase properties attached to the next page display. If any entry in skus
     * matches one of the three premium skus, the product is reported as ProductIds.PREMIUM.id with
     * quantity "1" and the ProductHPlus label. Otherwise the first sku (or "") is used, the
     * quantity comes from "quantity" in the receipt with a default of 1, and the product label is
     * empty.
     */
    private fun purchaseProperties(purchase: Purchase): Set<EventProperty> {
        val skus = purchase.products
        val hPlusSubscription = skus.any {
            it == ProductIds.PREMIUM.sku ||
                    it == ProductIds.PREMIUM_LEGACY_01.sku ||
                    it == ProductIds.PREMIUM_LEGACY_02.sku
        }
        val receipt = org.json.JSONObject(purchase.originalJson)
        val transactionId = receipt.optString("orderId").takeIf { it.isNotEmpty() }

        val purchaseParams = mapOf(
            AnalyticsKey.TransactionId.value to (transactionId ?: ""),
            AnalyticsKey.ProductId.value to if (hPlusSubscription)
                ProductIds.PREMIUM.id
            else skus.firstOrNull().orEmpty(),
            AnalyticsKey.ProductQuantity.value to if (hPlusSubscription) "1" else receipt.optInt("quantity", 1).toString(),
            AnalyticsKey.Product.value to if (hPlusSubscription) AnalyticsValue.ProductHPlus.value else ""
        )

        // A null or empty sales organisation id, mvTest or source falls back to a fixed default.
        // Campaign id, offer id and button label fall back to "".
        val additionalParameters = mapOf(
            AnalyticsKey.PaymentMode.value to AnalyticsValue.PaymentMode.value,
            AnalyticsKey.ProductType.value to AnalyticsValue.ProductType.value,
            AnalyticsKey.SalesOrganisationId.value to salesOrganisationId.orEmpty().ifEmpty { AnalyticsValue.SalesOrganisationId.value },
            AnalyticsKey.CampaignId.value to campaignId.orEmpty(),
            AnalyticsKey.OfferId.value to offerId.orEmpty(),
            AnalyticsKey.MvTest.value to mvTest.orEmpty().ifEmpty { AnalyticsValue.Composer.value },
            AnalyticsKey.EventPlacement.value to source.orEmpty().ifEmpty { AnalyticsValue.AppPaywallV2.value },
            AnalyticsKey.EventLabelDetail.value to buttonLabel.orEmpty(),
            AnalyticsKey.GoalTyp.value to AnalyticsValue.GoalTyp.value,
            AnalyticsKey.GoalTypDetail.value to AnalyticsValue.GoalTypDetail.value
        )

        // On a shared key, the purchase values on the right win.
        val allParameters = additionalParameters + purchaseParams

        // These values are all Strings and skip toProperty(), so only the key is formatted here.
        return allParameters
            .map { EventProperty(PropertyKeyFormatter.format(it.key), it.value) }
            .toSet()
    }

    private fun refreshSessionId() {
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * Every access sets the listener again on the shared SDK instance. pianoListener is a single
     * stored instance, so the same listener is set each time.
     */
    private val pianoInstance: PianoSdk
        get() = PianoSdk.getInstance().also { it.setListener(pianoListener) }

    /**
     * Returns null for a null or empty cmsId, which drops audio calls that have no audio or no id.
     * A new tracker is built only on audio start or when none is cached. Pause, resume, stop and
     * refresh otherwise reuse the cached tracker, even if cmsId differs from the one it was
     * created with.
     */
    private fun getOrCreateTracker(
        cmsId: String?,
        shouldCreateTracker: Boolean
    ): PianoTrackerSession? {
        if (cmsId.isNullOrEmpty()) return null
        if (shouldCreateTracker || cachedTracker == null) {
            val newTracker = pianoInstance.createTracker(cmsId, sessionId)
            cachedTracker = newTracker
                .setHeartbeat(SparseLongArray().apply { put(0, 60L) })
                .setBufferHeartbeat(SparseLongArray().apply { put(0, 50L) })
        }
        return cachedTracker
    }

    private fun scheduleQueueNotify() {
        mainHandler.post(::markQueueProcessed)
    }

    private fun markQueueProcessed() {
        trackingQueue.onProcessed()
    }

    /**
     * Forwards every event the SDK reports to the registered listener and logs it. It then posts a
     * single queue notification for the whole batch, even when the list is empty.
     */
    private fun processPendingCalls(calls: List<TrackingEvent>) {
        calls.forEach { event ->
            eventListener?.invoke(event.name, event.properties.associate { it.name to it.value })
            AppLog.logger.d(
                "Tracking piano event processed -> ${event.describeEvent()}"
            )
        }
        scheduleQueueNotify()
    }

    /**
     * On the composer paywall the placement is forced to AppPaywallV2, which replaces the
     * text-to-speech placement set just above. Otherwise the text-to-speech placement stays and
     * the fallback mvTest is used.
     */
    override fun trackPaywallShown(isTextToSpeech: Boolean, isComposerPaywall: Boolean) {
        val eventParameters = mutableMapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationPaywall.value
        )

        if (isTextToSpeech) {
            eventParameters[AnalyticsKey.EventPlacement.value] =
                AnalyticsValue.EventPlacementTextToSpeech.value
        }

        if (isComposerPaywall) {
            eventParameters[AnalyticsKey.MvTest.value] = AnalyticsValue.Composer.value
            eventParameters[AnalyticsKey.EventPlacement.value] = AnalyticsValue.AppPaywallV2.value
        } else {
            eventParameters[AnalyticsKey.MvTest.value] = AnalyticsValue.ComposerFallback.value
        }

        enqueueEvent(AnalyticsValue.EventNameShownLayer.value, eventParameters.toMap())
    }

    override fun trackAudioPause(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        // Never creates a tracker. Without a cached tracker or a cms id, nothing is sent.
        getOrCreateTracker(audio?.cmsId, shouldCreateTracker = false)?.playbackPaused(
            position,
            *audio.audioProperties(playerPosition)
        )
    }

    /**
     * Caching is switched off here, so the previously cached page stays what
     * restorePageProperties() returns to.
     */
    override fun trackSettingsPage(utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeSpecial.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameSettings.value + " | " +
                    AnalyticsValue.PageTypeSpecial.value
        )

        enqueueEventWithDefaults(
            properties = utmParameters ?: hashMapOf(),
            persistentProperties = pageProperties,
            shouldReplacePersistent = false
        )
    }

    override fun trackPodcastSeriesDetailPage(podcastSeriesVO: PodcastSeriesVO, utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageTypePodcastOverview.value,
            AnalyticsKey.PianoPageName.value to "${podcastSeriesVO.name} | " +
                    AnalyticsValue.PageTypePodcastOverview.value
        )

        // This "allowed" is joined with the user's ContentAccess value in dispatchRequest().
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    override fun trackToolbarGiveawayClick(buttonLabel: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationShare.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupGiveaway.value,
            AnalyticsKey.EventLabelDetail.value to buttonLabel,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementToolbar.value
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    /**
     * The event counts as a teaser click when a teaser placement is given. The toolbar placement
     * is set last and replaces any teaser placement.
     */
    override fun trackBookmarkClick(
        isActive: Boolean,
        articleId: String,
        teaserStagePlacement: String?,
        isToolbar: Boolean
    ) {
        val microcontentEventName =
            if (teaserStagePlacement != null) AnalyticsValue.EventNameClickTeaser.value else AnalyticsValue.EventNameClickAction.value
        val eventParameters = mutableMapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationBookmark.value,
            AnalyticsKey.EventLabelGroup.value to if (isActive) {
                AnalyticsValue.EventLabelGroupAdd.value
            } else {
                AnalyticsValue.EventLabelGroupDelete.value
            },
            AnalyticsKey.EventLabelDetail.value to articleId
        )

        if (teaserStagePlacement != null) {
            eventParameters[AnalyticsKey.EventPlacement.value] = teaserStagePlacement
        }
        if (isToolbar) {
            eventParameters[AnalyticsKey.EventPlacement.value] =
                AnalyticsValue.EventPlacementToolbar.value
        }

        enqueueEvent(microcontentEventName, eventParameters.toMap())
    }

    override fun trackFaqPage(context: Context, utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.ContentCategory.value to AnalyticsValue.PageNameSettings.value,
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeService.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameFAQ.value
        )
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentSubcategory.value to AnalyticsValue.PageNameHelpAndFeedback.value
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    override fun trackTopicClick(topicTitle: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageFilterNameTopicPage.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupTopic.value,
            AnalyticsKey.EventLabelDetail.value to topicTitle
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackTopicFollowClick(topicName: String, isFollowed: Boolean) {
        val pageName =
            "${AnalyticsValue.PageNameTopicPage.value}.$topicName | ${AnalyticsValue.PageTypeSubCategory.value}"
        val eventParameters = mapOf(
            AnalyticsKey.PianoPageName.value to pageName,
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageNameTopicPage.value,
            AnalyticsKey.EventLabelGroup.value to if (isFollowed) {
                AnalyticsValue.EventLabelGroupAdd.value
            } else {
                AnalyticsValue.EventLabelGroupDelete.value
            },
            AnalyticsKey.EventLabelDetail.value to topicName
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    /**
     * The session id is renewed before the forced tracker creation, so every start gets a tracker
     * bound to a fresh session id.
     */
    override fun trackAudioStart(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        refreshSessionId()
        getOrCreateTracker(audio?.cmsId, shouldCreateTracker = true)
            ?.apply {
                playbackStart(position, *audio.audioProperties(playerPosition))
            }
    }

    override fun trackAudioResume(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        getOrCreateTracker(audio?.cmsId, shouldCreateTracker = false)?.playbackResumed(
            position,
            *audio.audioProperties(playerPosition)
        )
    }

    override fun trackTopicTeaserFollowClick(topicName: String, isFollowed: Boolean) {
        val pageName =
            "${AnalyticsValue.PageNameTopicPage.value}.$topicName | ${AnalyticsValue.PageTypeSubCategory.value}"
        val eventParameters = mapOf(
            AnalyticsKey.PianoPageName.value to pageName,
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageNameTopicPage.value,
            AnalyticsKey.EventLabelGroup.value to if (isFollowed) {
                AnalyticsValue.EventLabelGroupAdd.value
            } else {
                AnalyticsValue.EventLabelGroupDelete.value
            },
            AnalyticsKey.EventLabelDetail.value to topicName
        )
        enqueueEvent(AnalyticsValue.EventNameClickTeaser.value, eventParameters)
    }

    override fun trackLatestPodcastsPage(utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageTypePodcastOverview.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNamePodcastLatest.value + " | " +
                    AnalyticsValue.PageTypeCategory.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    override fun trackRegwallContinueClick(label: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationRegwall.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupContinue.value,
            AnalyticsKey.EventLabelDetail.value to label
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackArticleGiveawayClick(buttonLabel: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationShare.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupGiveaway.value,
            AnalyticsKey.EventLabelDetail.value to buttonLabel,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementArticle.value
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    /**
     * A non-empty mvTestName sets the web paywall placement, overriding text-to-speech. An empty
     * one keeps any text-to-speech placement and uses the fallback mvTest.
     */
    override fun trackPaywallContinueClick(context: Context, label: String, isTextToSpeech: Boolean, mvTestName: String) {
        val eventParameters = paywallPropertiesFor(label)

        if (isTextToSpeech) {
            eventParameters[AnalyticsKey.EventPlacement.value] =
                AnalyticsValue.EventPlacementTextToSpeech.value
        }

        if (mvTestName.isEmpty()) {
            eventParameters[AnalyticsKey.MvTest.value] = AnalyticsValue.ComposerFallback.value
        } else {
            eventParameters[AnalyticsKey.MvTest.value] = mvTestName
            eventParameters[AnalyticsKey.EventPlacement.value] =
                AnalyticsValue.EventPlacementWebPaywall.value
        }

        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackWebViewError(errorCode: Int?, url: String) {
        val errorType = errorCode?.toString() ?: "no_error_code"
        enqueueEvent(
            AnalyticsValue.EventNameShownLayer.value,
            mapOf(
                AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationError.value,
                AnalyticsKey.EventLabelGroup.value to errorType,
                AnalyticsKey.EventLabelDetail.value to url,
                AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementWebView.value
            )
        )
    }

    /**
     * Without an article the page name becomes "not set.search page | null | …", because the null
     * cmsId is interpolated as "null".
     */
    override fun trackArticleTopicFollowClick(title: String, isFollowed: Boolean, article: ArticleType?) {
        val ressort =
            article?.ressort?.lowercase(Locale.ROOT) ?: "not set"
        val articleTitle = article?.title ?: "search page"
        val pageName =
            "$ressort.${articleTitle}" + " | " + "${article?.cmsId}" + " | " + AnalyticsValue.PageTypeContent.value

        val eventParameters = mapOf(
            AnalyticsKey.PianoPageName.value to pageName,
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageNameTopicPage.value,
            AnalyticsKey.EventLabelGroup.value to if (isFollowed) {
                AnalyticsValue.EventLabelGroupAdd.value
            } else {
                AnalyticsValue.EventLabelGroupDelete.value
            },
            AnalyticsKey.EventLabelDetail.value to title
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    /**
     * The purchase data is held until the next page-display event attaches it and clears the
     * purchase.
     */
    override fun setPurchase(
        purchase: Purchase,
        mvTest: String?,
        campaignId: String?,
        offerId: String?,
        source: String?,
        salesorganisationId: String?,
        buttonLabel: String?
    ) {
        this.purchase = purchase
        this.mvTest = mvTest
        this.offerId = offerId
        this.campaignId = campaignId
        this.source = source
        this.salesOrganisationId = salesorganisationId
        this.buttonLabel = buttonLabel
    }

    /**
     * currentPage is zero-based, so page 0 of 24 is sent as "1_24". ContentDatePub is passed as a
     * String here, so it is not typed as DATE.
     */
    override fun trackEPaperArticlePage(
        ePaperId: String,
        currentPage: Int,
        pageCount: Int,
        timeStamp: Long,
        trackingDate: String
    ) {
        val eventProperties = mapOf(
            AnalyticsKey.ContentDatePub.value to timeStamp.toString(),
            AnalyticsKey.EpaperPage.value to "${currentPage + 1}_$pageCount",
            AnalyticsKey.EpaperName.value to "HB_$trackingDate"
        )

        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeContent.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageNameEpaper.value,
            AnalyticsKey.ContentId.value to ePaperId,
            AnalyticsKey.PianoPageName.value to "${AnalyticsValue.PageNameEpaper.value}.HB_$ePaperId" + " | " +
                    AnalyticsValue.PageTypeContent.value
        )

        enqueueEventWithDefaults(
            properties = eventProperties,
            persistentProperties = pageProperties
        )
    }

    override fun trackComposerPaywallLoginClick(context: Context, tracking: PaywallEvent.Tracking) {
        val eventParameters = mutableMapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationPaywall.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupLogin.value,
            AnalyticsKey.EventLabelDetail.value to tracking.buttonLabel
        )
        eventParameters.putTrackingProperties(tracking, false)
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackUnknownOfferIdError(context: Context) {
        logSend(
            AnalyticsValue.EventLabelGroupOfferID.value,
            AnalyticsValue.EventLabelDetailUnknownOfferId.value
        )
    }

    override fun trackToolbarShareClick(buttonLabel: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationShare.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupShare.value,
            AnalyticsKey.EventLabelDetail.value to buttonLabel,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementToolbar.value
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    /**
     * The page name and page type are persistent. ContentAccess goes on the event only.
     */
    override fun trackNewstickerPage() {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeSpecial.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameNewsticker.value + " | " +
                    AnalyticsValue.PageTypeSpecial.value
        )
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ),
            persistentProperties = pageProperties
        )
    }

    override fun trackEPaperCalendarPage(context: Context) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageNameEpaper.value,
            AnalyticsKey.PianoPageName.value to "${AnalyticsValue.PageNameEpaper.value}" +
                    ".${AnalyticsValue.PageNameEpaperCalendar.value}" +
                    " | ${AnalyticsValue.PageTypeCategory.value}"
        )
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ),
            persistentProperties = pageProperties
        )
    }

    override fun trackWebPaywallLoaded() {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationPaywall.value,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementWebPaywall.value,
            AnalyticsKey.MvTest.value to AnalyticsValue.Composer.value
        )
        enqueueEvent(AnalyticsKey.EventWebPaywallLoaded.value, eventParameters)
    }

    override fun trackAudioStop(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        // Never creates a tracker. Without a cached tracker or a cms id, nothing is sent.
        getOrCreateTracker(audio?.cmsId, shouldCreateTracker = false)?.playbackStopped(
            position,
            *audio.audioProperties(playerPosition)
        )
    }

    override fun trackNewsNavigationClick(context: Context) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationNavigationBottom.value,
            AnalyticsKey.EventLabelGroup.value to "",
            AnalyticsKey.EventLabelDetail.value to AnalyticsValue.PageNameNews.value
        )
        enqueueEvent(AnalyticsValue.EventNameClickNavigation.value, eventParameters)
    }

    override fun trackPodcastsNavigationClick() {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationNavigationBottom.value,
            AnalyticsKey.EventLabelGroup.value to "",
            AnalyticsKey.EventLabelDetail.value to AnalyticsValue.EventLabelPodcast.value
        )
        enqueueEvent(AnalyticsValue.EventNameClickNavigation.value, eventParameters)
    }

    override fun trackTopicPage(topicName: String) {
        val pageProperties = mapOf(
            AnalyticsKey.ContentClassification.value to AnalyticsValue.ContentClassificationFree.value,
            AnalyticsKey.PianoPageName.value to "${AnalyticsValue.PageNameTopicPage.value}.$topicName | " +
                    AnalyticsValue.PageTypeSubCategory.value,
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeSubCategory.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentCategory.value to AnalyticsValue.PageNameTopicPage.value,
                AnalyticsKey.SiteLevel2.value to AnalyticsValue.SiteLevel.value,
                AnalyticsKey.ContentView.value to AnalyticsValue.ContentViewFull.value
            ),
            persistentProperties = pageProperties
        )
    }

    override fun trackSettingsItemClick(context: Context, itemName: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageNameSettings.value,
            AnalyticsKey.EventLabelGroup.value to "",
            AnalyticsKey.EventLabelDetail.value to itemName
        )
        enqueueEvent(AnalyticsValue.EventNameClickNavigation.value, eventParameters)
    }

    /**
     * If the cms id is empty, the URL is reported instead.
     */
    override fun trackDossierDownloadClick(cmsId: String, url: String) {
        val currentView = cmsId.ifEmpty { url }

        enqueueEvent(
            AnalyticsValue.EventNameClickAction.value,
            mapOf(
                AnalyticsKey.EventClassification.value to AnalyticsValue.EventLabelGroupDownload.value,
                AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelDossier.value,
                AnalyticsKey.EventLabelDetail.value to currentView
            )
        )
    }

    /**
     * Without a screen, no page name is added.
     */
    override fun trackMyNewsTopicFollowClick(title: String, isFollowed: Boolean, screen: PianoScreen?) {
        val eventParameters = mutableMapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageNameTopicPage.value,
            AnalyticsKey.EventLabelGroup.value to if (isFollowed) {
                AnalyticsValue.EventLabelGroupAdd.value
            } else {
                AnalyticsValue.EventLabelGroupDelete.value
            },
            AnalyticsKey.EventLabelDetail.value to title,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementTopics.value
        )
        // Adds the page-name pair built for the given screen under its PianoPageName key.
        screen?.pageNameForScreen()
            ?.let { eventParameters[it.first] = it.second }
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters.toMap())
    }

    /**
     * These values reach every later event through userProperties().
     */
    override fun setUserSettings(
        ePaperMode: String,
        isDarkModeEnabled: Boolean,
        areNotificationsEnabled: Boolean,
        fontSize: Int?,
        appIdentifier: AnalyticsValue
    ) {
        this.settingStart = ePaperMode
        this.darkModeEnabled = isDarkModeEnabled
        this.notificationsEnabled = areNotificationsEnabled
        this.fontSize = fontSize
        this.appIdentifier = appIdentifier
    }

    override fun trackComposerPaywallOfferClick(context: Context, tracking: PaywallEvent.Tracking) {
        val eventParameters = paywallPropertiesFor(tracking.buttonLabel)
        eventParameters.putTrackingProperties(tracking, true)
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackAllEPapersPage(utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageNameEpaper.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameEpaper.value +
                    ".${AnalyticsValue.PageNameEpaperAll.value} | " +
                    AnalyticsValue.PageTypeCategory.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    override fun trackAudioRefresh(position: Int, audio: Audio?, playerPosition: PlayerPosition) {
        getOrCreateTracker(audio?.cmsId, shouldCreateTracker = false)?.refresh(
            position,
            *audio.audioProperties(playerPosition)
        )
    }

    /**
     * Example: currentPage 2 of a 24-page issue gives "3_24" both in the page name and in
     * EpaperPage.
     */
    override fun trackEPaperPage(
        context: Context,
        ePaperItem: EPaperItemVO,
        trackingDate: String,
        currentPage: Int,
        timeStamp: Long
    ) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeEpaperPage.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageNameEpaper.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameEpaper.value +
                    ".HB_$trackingDate." + "${currentPage + 1}_${ePaperItem.pageCount}" + " | " +
                    AnalyticsValue.PageTypeEpaperPage.value
        )

        val currentPageNumber = "${currentPage + 1}_${ePaperItem.pageCount}"

        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentDatePub.value to timeStamp.toString(),
                AnalyticsKey.EpaperPage.value to currentPageNumber,
                AnalyticsKey.EpaperName.value to "HB_$trackingDate"
            ),
            persistentProperties = pageProperties
        )
    }

    override fun trackArticleScrollDepth(article: ArticleType) {
        val ressort =
            article.ressort?.lowercase(Locale.ROOT) ?: "not set"
        val pageName =
            "$ressort.${article.title}" + " | " + "${article.cmsId}" + " | " + AnalyticsValue.PageTypeContent.value

        val eventParameters = mapOf(
            AnalyticsKey.PianoPageName.value to pageName,
            AnalyticsKey.EventLabelDetail.value to AnalyticsValue.EventLabelDetail100.value
        )
        enqueueEvent(AnalyticsValue.EventNameScrollDepth.value, eventParameters)
    }

    override fun trackPodcastDownloadsPage() {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNamePodcastDownload.value + " | " +
                    AnalyticsValue.PageTypeCategory.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(),
            persistentProperties = pageProperties
        )
    }

    override fun trackMyNewsPage(screen: PianoScreen) {
        val currentPageViewName = screen.pageNameForScreen()
        val pageProperties = mapOf(
            currentPageViewName,
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value
        )
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentCategory.value to AnalyticsValue.PageNameMyNews.value
            ),
            persistentProperties = pageProperties
        )
    }

    override fun trackUnknownEventNameError(context: Context) {
        logSend(
            AnalyticsValue.EventLabelGroupEventName.value,
            AnalyticsValue.EventLabelDetailUnknownEventName.value
        )
    }

    override fun trackAdClick(context: Context, url: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventLabelGroupAd.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupExternal.value,
            AnalyticsKey.EventLabelDetail.value to url
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackSocialMediaFollowClick(type: SocialMediaType) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationFollow.value,
            AnalyticsKey.EventLabelDetail.value to type.platform
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackRegwallShown() {
        enqueueEvent(
            AnalyticsValue.EventNameShownLayer.value,
            mapOf(
                AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationRegwall.value
            )
        )
    }

    override fun trackHomepage() {
        val pageProperties = mapOf(
            AnalyticsKey.ContentCategory.value to AnalyticsValue.Homepage.value,
            AnalyticsKey.PageType.value to AnalyticsValue.Homepage.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameHB.value + " | " +
                    AnalyticsValue.Homepage.value
        )
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ),
            persistentProperties = pageProperties
        )
    }

    override fun trackAuthorClick(author: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.PageNameAuthorPage.value,
            AnalyticsKey.EventLabelDetail.value to author
        )
        enqueueEvent(AnalyticsValue.EventNameClickTeaser.value, eventParameters)
    }

    override fun setEventListener(
        listener: (
            eventName: String,
            eventParams: Map<String, Any>,
        ) -> Unit
    ) {
        eventListener = listener
    }

    override fun trackRegwallCloseClick() {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationRegwall.value,
            AnalyticsKey.EventLabelGroup.value to "",
            AnalyticsKey.EventLabelDetail.value to AnalyticsValue.EventLabelDetailCloseFunction.value
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackPaywallLoginClick(context: Context, label: String, isTextToSpeech: Boolean) {
        val eventParameters = mutableMapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationPaywall.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupLogin.value,
            AnalyticsKey.EventLabelDetail.value to label
        )

        if (isTextToSpeech) {
            eventParameters[AnalyticsKey.EventPlacement.value] =
                AnalyticsValue.EventPlacementTextToSpeech.value
        }

        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackAudioError(errorString: String) {
        val errorParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationError.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupAudio.value,
            AnalyticsKey.EventLabelDetail.value to errorString,
            AnalyticsKey.EventPlacement.value to AnalyticsValue.EventPlacementToastMessage.value
        )
        enqueueEvent(AnalyticsValue.EventNameShownLayer.value, errorParameters)
    }

    /**
     * IsePage is sent as the Int 1 or 0, so it keeps its number type.
     */
    override fun trackSearchResults(context: Context, keyword: String, resultsAvailable: Boolean) {
        enqueueEvent(
            AnalyticsValue.EventNameInternalSearchResultDisplay.value,
            mapOf(
                AnalyticsKey.IseKeyword.value to keyword,
                AnalyticsKey.IsePage.value to if (resultsAvailable) 1 else 0
            )
        )
    }

    /**
     * Article page view. A null ressort gives "no_category" in ContentCategory but "not set" in
     * the page name.
     */
    override fun trackArticlePage(
        article: ArticleType,
        isPayWall: Boolean,
        utmParameters: HashMap<String, String>?
    ) {
        val loCaseRessort = article.ressort?.lowercase(Locale.ROOT) ?: "no_category"
        val subcategoryDetail =
            newsItemParser.mapDocType(article.docType).name.lowercase(Locale.ROOT)
        val pageName =
            (article.ressort?.lowercase(Locale.ROOT) ?: "not set") + "." +
                    article.title + " | " + article.cmsId + " | " + AnalyticsValue.PageTypeContent.value

        val additionalParams = mapOf(
            AnalyticsKey.ContentHeadline.value to article.title,
            AnalyticsKey.ContentType.value to AnalyticsValue.ContentTypeArticle.value,
            AnalyticsKey.ContentCategory.value to loCaseRessort,
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeContent.value,
            AnalyticsKey.PageTypeDetail.value to subcategoryDetail,
            AnalyticsKey.ContentId.value to article.cmsId,
            AnalyticsKey.ContentMeteredLimit.value to meteringLimit,
            AnalyticsKey.ContentMeteredRule.value to AnalyticsValue.MeteredRule.value,
            AnalyticsKey.ContentMeteredUsed.value to meteredArticles,
            AnalyticsKey.ContentView.value to if (isPayWall) {
                AnalyticsValue.ContentViewPreview.value
            } else {
                AnalyticsValue.ContentViewFull.value
            },
            AnalyticsKey.PianoPageName.value to pageName
        )

        // The last section of the article metadata is used, with "no_subcategory" when the chain
        // is null or has no sections.
        val ressort =
            article.detail?.metaInfo?.article?.sections?.lastOrNull()?.lowercase(Locale.ROOT)
                ?: "no_subcategory"
        // An article with no classification is reported as metered.
        val classification = article.getClassification()?.contentClassificationName()
            ?: AnalyticsValue.ContentClassificationMetered.value

        // ContentMeteredFree is the limit (3 when none is set) minus the articles used. Example:
        // no limit and 1 used gives "2". A limit of 3 with 5 used gives "-2".
        val stateParameters = mutableMapOf<String, Any?>(
            AnalyticsKey.ContentHeadlineAndContentId.value to (article.title + " | " + article.cmsId),
            AnalyticsKey.ContentSubcategory.value to ressort,
            AnalyticsKey.ContentClassification.value to classification,
            AnalyticsKey.ContentMeteredFree.value to ((meteringLimit
                ?: 3) - meteredArticles).toString(),
            AnalyticsKey.ContentDatePub.value to article.timestamp,
            AnalyticsKey.ContentAccess.value to "allowed"
        )

        // UTM parameters are added last, so on equal keys they replace the values above.
        stateParameters += utmParameters ?: hashMapOf()

        enqueueEventWithDefaults(
            properties = stateParameters,
            persistentProperties = additionalParams
        )
    }

    override fun trackAuthorPage(author: String, id: String) {
        val pageProperties = mapOf(
            AnalyticsKey.ContentHeadline.value to author,
            AnalyticsKey.ContentId.value to id,
            AnalyticsKey.ContentView.value to AnalyticsValue.ContentViewFull.value,
            AnalyticsKey.ContentType.value to AnalyticsValue.ContentTypeAuthor.value,
            AnalyticsKey.ContentCategory.value to AnalyticsValue.PageNameAuthorPage.value,
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeSubCategory.value,
            AnalyticsKey.ContentView.value to AnalyticsValue.ContentViewFull.value,
            AnalyticsKey.PianoPageName.value to "${AnalyticsValue.PageNameAuthorPage.value}.$author" +
                    " | $id" + " | ${AnalyticsValue.PageTypeSubCategory.value}"
        )

        val stateParameters = mapOf(
            AnalyticsKey.ContentClassification.value to AnalyticsValue.ContentClassificationFree.value
        )

        enqueueEventWithDefaults(
            properties = stateParameters,
            persistentProperties = pageProperties
        )
    }

    /**
     * These values reach every later event through userProperties(). meteringLimit and
     * meteredArticles also feed the article page metering values.
     */
    override fun setUserData(
        userId: String,
        accessLevel: String?,
        userCategory: String,
        isLoggedIn: Boolean,
        meteringLimit: Int?,
        meteredArticles: Int
    ) {
        this.userId = userId
        aboName = accessLevel
        this.userCategory = userCategory
        loggedIn = isLoggedIn
        this.meteringLimit = meteringLimit
        this.meteredArticles = meteredArticles
    }

    override fun trackPushSettingsPage(context: Context, utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.ContentCategory.value to AnalyticsValue.PageNameSettings.value,
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeService.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNamePushSettings.value
        )
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentSubcategory.value to AnalyticsValue.PageNamePersonalSettings.value
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    /**
     * The site id depends on whether the stage name is exactly "PROD". The SDK is initialised
     * before its visitor id is read and stored.
     */
    override fun initialize(application: Application) {
        AppLog.logger.d("initializing Piano Analytics tracking")

        val siteId = if (metaRepository.getStage().stageName == "PROD") {
            615471
        } else {
            624530
        }

        val config = PianoConfig.Builder()
            .collectDomain("logs1412.xiti.com")
            .site(siteId)
            .build()

        PianoSdk.init(context, config)
        preferencesDataSource.setPianoId(
            pianoInstance.visitorId
        )

        pianoInstance.setListener(pianoListener)
    }

    override fun trackAdVisibility() = enqueueEvent(AnalyticsValue.EventNameAdVisibility.value, emptyMap())

    /**
     * The cms id and link are added only when non-null. The link is sent under
     * EventClassification.
     */
    override fun trackStageTeaserClick(stageTitle: String, cmsId: String?, link: String?) {
        val eventParameters = mutableMapOf(
            AnalyticsKey.EventPlacement.value to stageTitle
        )
        cmsId?.let { eventParameters[AnalyticsKey.EventLabelDetail.value] = it }
        link?.let { eventParameters[AnalyticsKey.EventClassification.value] = it }
        enqueueEvent(
            AnalyticsValue.EventNameClickTeaser.value,
            eventParameters.toMap()
        )
    }

    /**
     * Swaps only page type and page name back to the values of the last page cached in
     * persistentProperties. All other properties currently held by the SDK are left as they are.
     */
    override fun restorePageProperties() {
        val persistent = pianoInstance.properties
        val pageTypeKey = PropertyKeyFormatter.format(AnalyticsKey.PageType.value)
        val pianoPageNameKey = PropertyKeyFormatter.format(AnalyticsKey.PianoPageName.value)

        // Removal uses the formatted keys because the SDK holds formatted names. The filter below
        // uses the raw keys, because the cache stores them unformatted.
        persistent.remove(pageTypeKey)
        persistent.remove(pianoPageNameKey)

        // If nothing has been cached yet, this adds an empty batch after the two removals.
        val properties = persistentProperties
            .filterKeys { it == AnalyticsKey.PageType.value || it == AnalyticsKey.PianoPageName.value }
            .map { it.toProperty() }
            .toSet()
        val persistentBatch = PropertyBatch(properties = properties, override = true)
        persistent.add(persistentBatch)
    }

    override fun trackMyEPapersPage() {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageNameEpaper.value,
            AnalyticsKey.PianoPageName.value to AnalyticsValue.PageNameEpaper.value +
                    ".${AnalyticsValue.PageNameEpaperMy.value} | " +
                    AnalyticsValue.PageTypeCategory.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(),
            persistentProperties = pageProperties
        )
    }

    override fun trackCategoryPage(categoryName: String, utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.ContentCategory.value to categoryName.lowercase(Locale.ROOT),
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PianoPageName.value to "${categoryName.lowercase(Locale.ROOT)} | " +
                    AnalyticsValue.PageTypeCategory.value
        )

        // The category name is lowercased with the root locale, so results do not depend on the
        // device language.
        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    override fun trackPodcastSeriesPage(utmParameters: HashMap<String, String>?) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeCategory.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageTypePodcastOverview.value,
            AnalyticsKey.PianoPageName.value to
                    AnalyticsValue.PageNamePodcastSeries.value + " | " +
                    AnalyticsValue.PageTypeCategory.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.ContentAccess.value to "allowed"
            ) + (utmParameters ?: hashMapOf()),
            persistentProperties = pageProperties
        )
    }

    override fun trackRegwallLoginClick(label: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationRegwall.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventClassificationLogin.value,
            AnalyticsKey.EventLabelDetail.value to label
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackPaywallClick(context: Context, label: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationPaywall.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupContinue.value,
            AnalyticsKey.EventLabelDetail.value to label
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackRegisterClick(context: Context, label: String) {
        val eventParameters = mapOf(
            AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationRegister.value,
            AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupContinue.value,
            AnalyticsKey.EventLabelDetail.value to label
        )
        enqueueEvent(AnalyticsValue.EventNameClickAction.value, eventParameters)
    }

    override fun trackEPaperIssuePage(context: Context, trackingDate: String, timeStamp: Long) {
        val pageProperties = mapOf(
            AnalyticsKey.PageType.value to AnalyticsValue.PageTypeOverview.value,
            AnalyticsKey.PageTypeDetail.value to AnalyticsValue.PageNameEpaper.value,
            AnalyticsKey.PianoPageName.value to
                    AnalyticsValue.PageNameEpaper.value + ".HB_$trackingDate | " +
                    AnalyticsValue.PageTypeOverview.value
        )

        enqueueEventWithDefaults(
            properties = mapOf(
                AnalyticsKey.EpaperName.value to "HB_$trackingDate",
                AnalyticsKey.ContentDatePub.value to timeStamp.toString(),
                AnalyticsKey.ContentAccess.value to "allowed"
            ),
            persistentProperties = pageProperties
        )
    }

    /**
     * Returned mutable so callers can add placement, mvTest and tracking values.
     */
    private fun paywallPropertiesFor(label: String): MutableMap<String, String> = mutableMapOf(
        AnalyticsKey.EventClassification.value to AnalyticsValue.EventClassificationPaywall.value,
        AnalyticsKey.EventLabelGroup.value to AnalyticsValue.EventLabelGroupContinue.value,
        AnalyticsKey.EventLabelDetail.value to label
    )

    /**
     * Attached to every event in dispatchRequest() and to every audio call. Null aboName or
     * fontSize are sent as "null".
     */
    private fun userProperties(): Map<String, Any?> = mapOf(
        AnalyticsKey.ContentAccess.value to if (loggedIn) {
            AnalyticsValue.ContentAccess.value
        } else {
            "not allowed"
        },
        AnalyticsKey.Platform.value to AnalyticsValue.Platform.value,
        AnalyticsKey.UserId.value to userId,
        AnalyticsKey.UserAboName.value to aboName,
        AnalyticsKey.UserCategory.value to userCategory,
        AnalyticsKey.UserLoginStatus.value to loggedIn,
        AnalyticsKey.UserSettingDarkmode.value to darkModeEnabled,
        AnalyticsKey.UserFontsize.value to fontSize,
        AnalyticsKey.UserSettingPushNotifications.value to notificationsEnabled,
        AnalyticsKey.UserSettingStart.value to settingStart,
        AnalyticsKey.AppIdentifier.value to appIdentifier.value
    )

    /**
     * mvTest and source fall back to the composer defaults when empty. Campaign and sales
     * organisation ids are added only when non-empty. The offer id is added only when
     * includeOfferId is true and it is non-empty.
     */
    private fun MutableMap<String, String>.putTrackingProperties(
        tracking: PaywallEvent.Tracking,
        includeOfferId: Boolean
    ) {
        this[AnalyticsKey.MvTest.value] = tracking.mvTest.ifEmpty { AnalyticsValue.Composer.value }
        this[AnalyticsKey.EventPlacement.value] = tracking.source.ifEmpty { AnalyticsValue.AppPaywallV2.value }
        if (tracking.campaignId.isNotEmpty()) {
            this[AnalyticsKey.CampaignId.value] = tracking.campaignId
        }
        if (tracking.salesorganisationId.isNotEmpty()) {
            this[AnalyticsKey.SalesOrganisationId.value] = tracking.salesorganisationId
        }
        if (includeOfferId && tracking.offerId.isNotEmpty()) {
            this[AnalyticsKey.OfferId.value] = tracking.offerId
        }
    }

    /**
     * A null audio gives an empty array, so the SDK call gets no properties. The episode id is
     * added for podcasts only.
     */
    private fun Audio?.audioProperties(
        playerPosition: PlayerPosition
    ): Array<EventProperty> {
        val audio = this ?: return emptyArray()
        val channelValue = when (audio) {
            is Audio.Podcast -> AnalyticsValue.EventLabelPodcast.value
            is Audio.TextToSpeech -> AnalyticsValue.EventLabelTextToSpeech.value
        }
        val positionValue = when (playerPosition) {
            PlayerPosition.AudioPlayer -> AnalyticsValue.PlayerPositionDefault.value
            PlayerPosition.ExpandedAudioPlayer -> AnalyticsValue.PlayerPositionExpanded.value
            PlayerPosition.TextToSpeechButton -> AnalyticsValue.PlayerPositionTextToSpeechButton.value
            PlayerPosition.TeaserAudioButton -> AnalyticsValue.PlayerPositionTeaserAudioButton.value
            PlayerPosition.AppClose -> AnalyticsValue.PlayerPositionAppClose.value
            PlayerPosition.System -> AnalyticsValue.PlayerPositionSystem.value
        }

        val properties = mutableMapOf<String, Any?>(
            AnalyticsKey.MediaContentChannel.value to channelValue,
            AnalyticsKey.MediaContentName.value to audio.title,
            AnalyticsKey.MediaContentDuration.value to audio.durationMillis,
            AnalyticsKey.MediaContentId.value to audio.cmsId,
            AnalyticsKey.MediaContentShow.value to audio.show,
            AnalyticsKey.MediaContentDate.value to audio.timestamp,
            AnalyticsKey.MediaContentPlayerPosition.value to positionValue
        )

        (audio as? Audio.Podcast)?.episodeId?.let {
            properties[AnalyticsKey.MediaContentEpisodeId.value] = it
        }

        // User properties are put last, so they overwrite any audio property with the same key.
        properties.putAll(userProperties())
        return properties
            .map { it.toProperty() }
            .toTypedArray()
    }
}
