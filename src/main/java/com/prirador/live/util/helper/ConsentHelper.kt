/*
 * Drives a consent flow built on the Sourcepoint CMP library. It parses stored property JSON into
 * a cached SourcePoint config, builds a consent library bound to the calling activity, and loads
 * either the consent message or the privacy manager. The library reports back through the single
 * SpClient object. Its callbacks turn vendor grants into stored preference flags, publish consents
 * on consentChanged and forward custom button actions on cmpAction. isConsentRunning stops
 * overlapping message loads, and a weakly held host activity lets the status bar be forced light
 * while the CMP UI shows and restored afterwards.
 */
package com.prirador.live.util.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowCompat
import com.google.gson.Gson
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.controller.ProductsController
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.consent.SourcePoint
import com.prirador.shared.domain.repository.ConsentRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.util.SpUtils
import com.sourcepoint.cmplibrary.util.extensions.preloadConsent
import app.analytics.AnalyticsFacade
import cmp.CmpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.ExternalContentType
import model.TrackingConsent
import model.TrackingVendor
import app.config.Environment
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import timber.log.Timber
import ui.base.BackBlockListener
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Holds one consent session at a time. Every path to the library goes through consentLib, so each
 * entry point needs an activity and parseable stored property JSON to do anything.
 */
class ConsentHelper(
    private val context: Context,
    internal val preferencesDataSource: PreferencesDataSource,
    private val notificationChannelController: NotificationChannelController,
    private val consentRepository: ConsentRepository,
    private val productsController: ProductsController,
    private val metaRepository: MetaRepository
) {

    /**
     * Parsed from preferences by sourcePointConfig() and kept for the object's lifetime. A failed
     * parse leaves it null, so the next call tries again.
     */
    private var sourcePointConfig: SourcePoint? = null
    /**
     * Last library built by consentLib. The client callbacks use it to show and remove views, and
     * onSpFinished disposes it and sets it back to null.
     */
    private var spConsentLib: SpConsentLib? = null
    /**
     * Held weakly so the helper does not keep a finished activity alive. It is cleared when the
     * flow finishes or is released.
     */
    private var cmpHostActivityReference: WeakReference<Activity?>? = null
    /**
     * Status-bar lightness captured before the CMP UI forced it light. Null means nothing waits to
     * be restored, which lets repeated onUIReady calls keep the first captured value.
     */
    private var previousLightStatusBarAppearance: Boolean? = null

    /**
     * True from checkForConsent until onSpFinished or releaseIsConsentRunning. A second
     * checkForConsent while it is true returns without loading.
     */
    private val _isConsentRunning = MutableStateFlow(false)
    val isConsentRunning = _isConsentRunning.asStateFlow()

    interface ConsentCallback {
        fun onConsentShown()
    }

    private var consentCallback: ConsentCallback? = null

    /**
     * Latest consents from either onConsentReady or a custom grant. Until the first result it is
     * null, so preloadConsentForWebView does nothing and findVendorsForPurposes finds no vendors.
     */
    private val _consentChanged = MutableStateFlow<SPConsents?>(null)
    val consentChanged = _consentChanged.asStateFlow()

    /**
     * Has no replay, so an action emitted while nobody collects is not delivered later.
     */
    internal val _cmpActionFlow = MutableSharedFlow<CmpAction>()
    val cmpAction: SharedFlow<CmpAction> = _cmpActionFlow

    fun getPianoConsentGiven(): Boolean {
        return preferencesDataSource.pianoAnalyticsEnabled
    }

    /**
     * Finds the purpose whose name equals the enum constant's name. Returns null when the config
     * can't be parsed or no purpose matches.
     */
    fun externalContentPurposeId(): String? {
        return sourcePointConfig()?.purposes?.find { it.name == ExternalContentType.ExternalContent.name }?.id
    }

    /**
     * Grants the given purposes to every vendor that already lists any of them in the current
     * consents, then reapplies all vendor flags from the returned consents. When the config is
     * missing, consentLib returns null and nothing happens.
     */
    fun grantConsentToPurposes(activity: Activity, purposes: List<String>) {
        val spLib = consentLib(activity)
        spLib?.customConsentGDPR(
            findVendorsForPurposes(purposes),
            purposes,
            emptyList()
        ) { consents ->
            consentAllFrameworks(consents?.toGrants() ?: emptyMap())
            // Set after consentAllFrameworks has written the preference flags, so collectors
            // reacting to the new value read flags that already match it.
            _consentChanged.value = consents
        }
    }

    /**
     * Asks the library to load the consent message under a stable auth id. The library's outcome
     * arrives through client.
     */
    fun checkForConsent(activity: Activity) {
        if (_isConsentRunning.value) {
            return
        }
        _isConsentRunning.value = true

        // Reuses a stored non-empty auth id. A missing or empty one is replaced by a fresh random
        // UUID, which getNewSPAuthId also persists.
        val authId = preferencesDataSource.sourcePointAuthId?.takeIf { it.isNotEmpty() }
            ?: getNewSPAuthId(activity)
        val spLib = consentLib(activity)
        // If no library can be built, the running flag is reset at once so a later call can retry.
        spLib?.loadMessage(authId = authId) ?: run {
            _isConsentRunning.value = false
        }
    }

    /**
     * Wipes the library's stored data and the auth id, so the following check runs under a newly
     * generated id.
     */
    fun clearAndCheckForConsents(activity: Activity) {
        SpUtils.clearAllData(activity)
        preferencesDataSource.sourcePointAuthId = null
        checkForConsent(activity)
    }

    fun preloadConsentForWebView(webView: WebView) {
        // Until some consent has arrived there is nothing to inject.
        val currentConsent = consentChanged.value ?: return
        webView.preloadConsent(currentConsent)
    }

    /**
     * Manual reset for a flow that ends without onSpFinished. The status bar is restored before
     * the activity reference is dropped, because restoring reads the activity through that
     * reference.
     */
    fun releaseIsConsentRunning() {
        restorePreviousStatusBarAppearance()
        clearCmpHostActivity()
        _isConsentRunning.value = false
    }

    /**
     * The default consentLib argument is evaluated at call time, which builds a new library for
     * this activity.
     */
    fun showPrivacyManager(
        activity: Activity,
        consentLib: SpConsentLib? = consentLib(activity),
        callback: ConsentCallback? = null
    ) {
        // The callback stays stored after this call. consentAllFrameworks and onSpFinished also
        // invoke it.
        consentCallback = callback
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        // Parses the properties fresh instead of using the cached config. An exception ends the
        // call with only a log entry, while a null result falls through to the dialog.
        val sp = try {
            moshi.adapter(SourcePoint::class.java).fromJson(preferencesDataSource.sourcePointPropertiesJson)
        } catch (e: Exception) {
            Timber.e("Failed to create SourcePoint from Json: $e")
            return
        }

        // The privacy manager id depends on stage, subscription state and layout; getPmId chooses
        // it.
        if (sp != null) {
            consentLib?.loadPrivacyManager(
                getPmId(sp),
                PMTab.PURPOSES,
                CampaignType.GDPR,
            )
            return
        }

        // Shown when no properties could be read, as a one-button dialog.
        val dialog = DialogHelper(
            context,
            com.prirador.live.R.string.dialog_sourcepoint_privacy_manager_title,
            com.prirador.live.R.string.dialog_sourcepoint_privacy_manager_body,
            com.prirador.live.R.string.dialog_OK,
            null
        )
        dialog.createAndShowDialog()

        // No stored properties: fetch them so the privacy manager can be shown next time
        CoroutineScope(Dispatchers.IO).launch {
            // Handles every emitted resource. On success the properties are stored as JSON, ready
            // for the next sourcePointConfig or showPrivacyManager read. The scope is not tied to
            // any lifecycle.
            consentRepository.getSourcePointProperties().collect { resource ->
                if (resource is Resource.Success) {
                    preferencesDataSource.setSourcePointPropertiesJson(Gson().toJson(resource.value))
                } else if (resource is Resource.Error) {
                    Timber.e("Failed to fetch sourcePoint Properties")
                }
            }
        }
    }

    /**
     * One callback object shared by every library consentLib builds, so all sessions report into
     * the same flags and flows.
     */
    private val client: SpClient = object : SpClient {
        override fun onConsentReady(consent: SPConsents) {
            // Grants come only from the GDPR campaign. A missing GDPR section yields an empty map,
            // which makes every vendor check false.
            val uuid = consent.gdpr?.consent?.uuid
            Timber.d("SourcePoint consent ready for uuid: $uuid")
            consentAllFrameworks(consent.gdpr?.consent?.grants ?: emptyMap())
            _consentChanged.value = consent
        }

        // Maps custom button ids to app actions. The subscription offer becomes REGISTER when no
        // account id is stored, and other ids emit nothing. The action itself is returned to the
        // library unchanged.
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            Timber.d("SourcePoint onAction()")
            when (consentAction.customActionId) {
                CmpAction.LOGIN.id -> CmpAction.LOGIN
                CmpAction.PUR_SUBSCRIPTION_OFFER.id -> {
                    if (preferencesDataSource.accountId == null) CmpAction.REGISTER
                    else CmpAction.PUR_SUBSCRIPTION_OFFER
                }
                else -> null
            }?.let { action ->
                CoroutineScope(Dispatchers.Default).launch {
                    // Launched in a coroutine because emit is a suspending call and onAction is
                    // not.
                    _cmpActionFlow.emit(action)
                }
            }
            return consentAction
        }

        // Blocks back handling on hosts that implement BackBlockListener, hands the view to the
        // library to show, then forces light status-bar icons on the host activity.
        override fun onUIReady(view: View) {
            (view.context as? BackBlockListener)?.onBlockedChanged(true)
            Timber.d("SourcePoint content UI ready")
            spConsentLib?.showView(view)
            applyLightStatusBarAppearance()
        }

        // Reverses onUIReady: unblocks back, restores the status bar and detaches the view from
        // both the library and its parent.
        override fun onUIFinished(view: View) {
            (view.context as? BackBlockListener)?.onBlockedChanged(false)
            Timber.d("SourcePoint content UI finished")
            restorePreviousStatusBarAppearance()
            spConsentLib?.removeView(view)
            (view.parent as? ViewGroup)?.removeView(view)
        }

        override fun onMessageReady(message: JSONObject) = Unit

        // Ends the session: notifies the stored callback, clears the running flag, then disposes
        // and drops the library. The status bar is restored before clearCmpHostActivity because
        // restoring looks up the activity through that reference.
        override fun onSpFinished(sPConsents: SPConsents) {
            Timber.d("SourcePoint finished")
            consentCallback?.onConsentShown()
            _isConsentRunning.value = false
            spConsentLib?.dispose()
            restorePreviousStatusBarAppearance()
            spConsentLib = null
            clearCmpHostActivity()
        }

        override fun onError(error: Throwable) {
            Timber.e("SourcePoint consent error: $error // LibError: ${error.localizedMessage}")
        }

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) {
            Timber.d("SourcePoint onNativeMessageReady")
        }

        override fun onNoIntentActivitiesFound(url: String) {
            Timber.d("SourcePoint onNoIntentActivitiesFound for $url")
        }

        override fun onMessageInactivityTimeout() {
            super.onMessageInactivityTimeout()
        }
    }

    /**
     * Returns null only when the config can't be parsed. Otherwise it records the host activity
     * and picks the production or debug property name and id by comparing the current gateway URL
     * with the production stage's.
     */
    private fun consentLib(hostActivity: Activity): SpConsentLib? {
        val properties = sourcePointConfig() ?: return null
        cmpHostActivityReference = WeakReference(hostActivity)
        val isProd = metaRepository.getStage().gatewayUrl == Environment.PROD.stage.gatewayUrl
        val propertyName = if (isProd) properties.propertyName else properties.propertyNameDebug
        val propertyId = if (isProd) properties.propertyId else properties.propertyIdDebug
        // Sent as string targeting parameters on the GDPR campaign, for example purabo=true and
        // islandscape=false.
        val onLandscapeOrTablet: Boolean = UIHelper.isLandscapeOrTablet(context)
        val spConfig = config {
            accountId = properties.accountId
            this.propertyId = propertyId
            this.propertyName = propertyName
            messLanguage = MessageLanguage.GERMAN
            campaignsEnv = CampaignsEnv.PUBLIC
            messageTimeout = TIMEOUT_LIMIT
            +(
                CampaignType.GDPR to listOf(
                    "purabo" to productsController.isPurSubscriptionEnabled.toString(),
                    "islandscape" to onLandscapeOrTablet.toString()
                )
                )
        }
        // The delegate is read two lines below, so the library is created within this call.
        val spLib by spConsentLibLazy {
            activity = hostActivity
            spClient = client
            this.spConfig = spConfig
        }
        spConsentLib = spLib
        return spLib
    }

    /**
     * Order matters here: the two push-related checks write their accepted flags before the
     * combined test below reads them. Notification channels are switched off only when both are
     * false.
     */
    private fun consentAllFrameworks(vendorGrants: Map<String, GDPRPurposeGrants>) {
        checkPianoAnalyticsConsent(vendorGrants)
        checkGoogleAdManagerConsent(vendorGrants)
        checkOneSignalConsent(vendorGrants)
        checkSalesforceConsent(vendorGrants)
        // Only deactivate all notifications if both of them haven't been accepted
        if (!preferencesDataSource.consentSalesforceAccepted &&
            !preferencesDataSource.consentOneSignalAccepted
        ) {
            notificationChannelController.deactivateAllChannels()
        }
        consentCallback?.onConsentShown()
    }

    /**
     * Stores the boolean and maps it to a TrackingConsent ordinal: USER when granted, DISABLE
     * otherwise.
     */
    private fun checkGoogleAdManagerConsent(vendorGrants: Map<String, GDPRPurposeGrants>) {
        val consent = hasConsent(vendorGrants, TrackingVendor.GoogleAdManager)
        Timber.d("consent for Google AdManager: $consent")
        preferencesDataSource.consentAdsAccepted = consent
        if (consent) {
            preferencesDataSource.adSettings = TrackingConsent.USER.ordinal
        } else {
            preferencesDataSource.adSettings = TrackingConsent.DISABLE.ordinal
        }
    }

    private fun checkPianoAnalyticsConsent(vendorGrants: Map<String, GDPRPurposeGrants>) {
        val consent = hasConsent(vendorGrants, TrackingVendor.PianoAnalytics)
        preferencesDataSource.pianoAnalyticsEnabled = consent
        AnalyticsFacade.enabled = consent
    }

    private fun checkOneSignalConsent(vendorGrants: Map<String, GDPRPurposeGrants>) {
        val consent = hasConsent(vendorGrants, TrackingVendor.OneSignal)
        Timber.d("consent for OneSignal: $consent")
        preferencesDataSource.consentOneSignalAccepted = consent
        preferencesDataSource.oneSignalEnabled = consent
        OneSignalHelper.setConsent(consent)
    }

    /**
     * Reads the previously stored accepted flag before overwriting it. Only a change from false to
     * true enables the service and calls setPushState, and both flags are then rewritten to the
     * new value.
     */
    private fun checkSalesforceConsent(vendorGrants: Map<String, GDPRPurposeGrants>) {
        val consent = hasConsent(vendorGrants, TrackingVendor.Salesforce)

        Timber.d("consent for SalesForce: $consent")

        // Are we transitioning from false to true?
        if (consent && !preferencesDataSource.consentSalesforceAccepted) {
            preferencesDataSource.salesForceEnabled = true
            SalesforceHelper.setPushState(context)
        }

        preferencesDataSource.consentSalesforceAccepted = consent
        preferencesDataSource.salesForceEnabled = consent
    }

    /**
     * A vendor counts as consented only if its configured id appears in the grants, it is granted,
     * and all its purposes are granted. For example, granted=true with {p1=true, p2=false} gives
     * false, while granted=true with an empty purpose map gives true. A missing config or unknown
     * vendor name gives false.
     */
    private fun hasConsent(
        vendorGrants: Map<String, GDPRPurposeGrants>,
        vendor: TrackingVendor
    ): Boolean {
        val vendorId =
            vendorId(sourcePointConfig() ?: return false, vendor.label)
        return vendorGrants.entries
            .firstOrNull { it.key == vendorId }
            ?.let {
                it.value.granted && it.value.purposeGrants.values.all { it }
            } ?: false
    }

    /**
     * Persists the new id so later checks reuse it.
     */
    private fun getNewSPAuthId(context: Context): String =
        UUID.randomUUID().toString().also {
            preferencesDataSource.sourcePointAuthId = it
        }

    private fun vendorId(configuration: SourcePoint, vendorName: String): String? {
        return configuration.vendors.firstOrNull { it.name == vendorName }?.id
    }

    // returns a list of vendors that are related to the given purposes
    private fun findVendorsForPurposes(purposes: List<String>): List<String> {
        val result = mutableListOf<String>()
        for (purposeId in purposes) {
            val consent = consentChanged.value
            val vendorGrants = consent?.toGrants()
            val relevantVendorIds = vendorGrants
                ?.entries
                ?.filter { it.value.purposeGrants.containsKey(purposeId) }
                ?.map { it.key }
                ?: emptyList()
            result.addAll(relevantVendorIds)
        }
        return result
    }

    /**
     * Checks run from the most specific case to the least, and the subscription flag outranks
     * layout. Staging is detected by stage name, unlike consentLib's gateway comparison. For
     * example, staging without subscription on a tablet gives pmIdTabletDebug, and production with
     * subscription on a phone gives pmIdPurAbo.
     */
    private fun getPmId(sp: SourcePoint): String {
        val isStaging = (metaRepository.getStage().stageName == Environment.STAGING.stage.stageName)
        val onLandscapeOrTablet: Boolean = UIHelper.isLandscapeOrTablet(context)
        val onPurAbo = productsController.isPurSubscriptionEnabled
        return when {
            isStaging && onPurAbo && onLandscapeOrTablet -> sp.pmIdPurAboTabletDebug.toString()
            isStaging && onPurAbo -> sp.pmIdPurAboDebug.toString()
            onLandscapeOrTablet && onPurAbo -> sp.pmIdPurAboTablet.toString()
            onPurAbo -> sp.pmIdPurAbo.toString()
            isStaging && onLandscapeOrTablet -> sp.pmIdTabletDebug.toString()
            isStaging -> sp.pmIdDebug.toString()
            onLandscapeOrTablet -> sp.pmIdTablet.toString()
            else -> sp.pmId.toString()
        }
    }

    /**
     * Lazy cache. The !! turns a null parse result into an exception, so null and malformed JSON
     * both return null without caching, and a later call tries again.
     */
    private fun sourcePointConfig(): SourcePoint? {
        if (sourcePointConfig == null) {
            sourcePointConfig = try {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                moshi.adapter(SourcePoint::class.java).fromJson(preferencesDataSource.sourcePointPropertiesJson)!!
            } catch (e: Exception) {
                Timber.e("Failed to create SourcePoint from Json: $e")
                return null
            }
        }
        return sourcePointConfig
    }

    private fun clearCmpHostActivity() {
        cmpHostActivityReference?.clear()
        cmpHostActivityReference = null
    }

    /**
     * Queued on the decor view's thread. The first captured value is kept across repeated calls,
     * so restoring returns the bar to its state before the CMP UI appeared.
     */
    private fun applyLightStatusBarAppearance() {
        val hostActivity = cmpHostActivityReference?.get()
            ?: return
        val window = hostActivity.window
            ?: return
        val targetView = window.decorView
        targetView.post {
            val insetsController = WindowCompat.getInsetsController(window, targetView)
            previousLightStatusBarAppearance =
                previousLightStatusBarAppearance ?: insetsController.isAppearanceLightStatusBars
            insetsController.isAppearanceLightStatusBars = true
        }
    }

    /**
     * Does nothing when no value was captured. If the activity is gone, the saved value and
     * reference are discarded instead of applied.
     */
    private fun restorePreviousStatusBarAppearance() {
        val previous = previousLightStatusBarAppearance ?: return
        val hostActivity = cmpHostActivityReference?.get()
        val window = hostActivity?.window ?: run {
            previousLightStatusBarAppearance = null
            clearCmpHostActivity()
            return
        }
        val appearanceHost = window.decorView
        WindowCompat.getInsetsController(window, appearanceHost).isAppearanceLightStatusBars = previous
        previousLightStatusBarAppearance = null
    }

    companion object {
        private const val TIMEOUT_LIMIT: Long = 3000
    }
}
