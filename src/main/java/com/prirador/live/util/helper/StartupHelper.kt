/*
 * Runs app-start setup for the main activity. It stores an app id and a stage, applies the stored
 * privacy consents to the push, analytics, Salesforce and Crashlytics SDKs, and writes a
 * first-start marker file. For logged-in users it also loads user properties in the background.
 * startDone makes later doStartupConfiguration calls skip analytics initialization, and return
 * early for logged-in users. The marker file backs firstStartEverAlreadyDone, which
 * askForNotificationPermission reads, while intent handling passes deep-link URIs to
 * DeeplinkHelper and clears the intent data so each link is handled once.
 */
package com.prirador.live.util.helper

import app.analytics.AnalyticsFacade
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.appstart.OwnfigState
import app.appstart.toOwnfigState
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.repository.CappingController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirador.live.MainActivity
import com.prirador.live.data.models.meta.VersionInfoVO
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.helper.DeeplinkHelper.getDeepLink
import com.prirador.live.util.helper.DeeplinkHelper.handleDeeplink
import com.prirador.live.util.helper.OneSignalHelper.setConsent
import com.prirador.live.util.helper.SalesforceHelper.enableSalesforce
import com.prirador.live.util.helper.SalesforceHelper.registerSalesforceUser
import com.prirador.live.util.helper.SalesforceHelper.syncInbox
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.domain.model.paywall.UserPropertyError
import model.StageEnvironment as DataStage
import util.DeepLink
import model.Environment2 as GatewayStage
import util.ProductIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * Gets its two constructor dependencies directly; all other collaborators are resolved lazily from
 * Koin on first access.
 */
class StartupHelper(
    private val preferencesDataSource: PreferencesDataSource,
    private val metaRepository: MetaRepository,
) : KoinComponent {

    private val notificationChannelController: NotificationChannelController by inject()
    private val authorizationRepository: AuthorizationRepository by inject()
    private val applicationContext: Context by inject()
    private val paywallRepository: PaywallRepository by inject()
    private val productsController: ProductsController by inject()
    private val antiFraudRepository: CappingController by inject()
    private val emailConfirmationViewModel: EmailConfirmationViewModel by inject()
    /**
     * Set to true only at the end of doStartupConfiguration, which reads it on later calls to
     * decide what to skip.
     */
    var startDone = false
        private set
    var uiModeRefreshState = 0
    var uiWidth = 0
    var appVersionInfo: VersionInfoVO? = null

    // The marker file exists once the app has been started at least once
    val firstStartEverAlreadyDone: Boolean
        get() = File("${applicationContext.filesDir}/$FIRST_START_TEMP_FILE_NAME").exists()

    /**
     * Every flag sets its SDK both ways, so each call also switches off an SDK that a previous
     * start enabled.
     */
    private fun set3rdPartySDKs() {
        if (preferencesDataSource.oneSignalEnabled) {
            setConsent(true)
        } else {
            Timber.e("One Signal disabled by privacy settings.")
            setConsent(false)
        }
        if (preferencesDataSource.pianoAnalyticsEnabled) {
            AnalyticsFacade.enabled = true
        } else {
            AnalyticsFacade.enabled = false
            Timber.e("AT Internet disabled by privacy settings.")
        }
        if (preferencesDataSource.salesForceEnabled) {
            enableSalesforce(applicationContext)
            // The Salesforce id is fetched only for a logged-in user with no stored id, so once
            // the id is saved, later starts make no request.
            val salesforceIdSet = preferencesDataSource.salesforceId != null
            if (authorizationRepository
                .isUserLoggedIn() && !salesforceIdSet
            ) {
                // Runs in a new IO scope that is not tied to the activity, so the caller does not
                // wait for it and it is not cancelled. Every Success emission overwrites the id
                // and registers the user again.
                CoroutineScope(Dispatchers.IO).launch {
                    metaRepository.getSalesforceId().collect { result ->
                        when (result) {
                            is Resource.Success -> {
                                Timber.d("SalesforceId was successfully fetched.")
                                preferencesDataSource.salesforceId = result.value
                                registerSalesforceUser(applicationContext)
                            }
                            is Resource.Error -> {
                                Timber.e("Failed to fetch SalesforceId")
                            }
                        }
                    }
                }
            } else {
                Timber.d("Skipped fetching SalesforceId. SalesforceId set: $salesforceIdSet")
            }
        } else {
            Timber.e("SalesForce disabled by privacy settings.")
        }

        // Collection is enabled whatever the consent flags say, and the user id falls back to an
        // empty string when no account id is stored.
        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
            setUserId(preferencesDataSource.accountId ?: "")
        }
    }

    /**
     * Writes a single byte, because only the file's existence is checked. An existing file is left
     * untouched.
     */
    private fun writeFirstStartEverTempFile() {
        if (!firstStartEverAlreadyDone) {
            applicationContext.openFileOutput(FIRST_START_TEMP_FILE_NAME, Context.MODE_PRIVATE)
                .use { it.write(0) }
        }
    }

    fun askForNotificationPermission(activity: Activity) {
        // Prompts while the flow is unfinished or the marker file is absent. The flag below is set
        // synchronously, before the prompt resolves, and even when the activity is no
        // LifecycleOwner and nothing launches.
        if (!preferencesDataSource.firstNotificationFlowFinished || !firstStartEverAlreadyDone) {
            (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                val granted = OneSignalHelper.requestPermission()
                // Channel creation and the menu flag are applied on the main thread, and only when
                // permission was granted.
                withContext(Dispatchers.Main) {
                    if (granted) {
                        notificationChannelController.createNotificationChannels()
                        preferencesDataSource.notificationsMenuButtonEnabled = true
                    }
                }
            }
        }
        preferencesDataSource.firstNotificationFlowFinished = true
    }

    /**
     * Fetches the ownfig secrets of the app's package (the repository stores them) and hands their state to the
     * callback on the main thread while the activity lives.
     */
    fun fetchOwnfig(activity: LifecycleOwner, callback: (OwnfigState) -> Unit) {
        activity.lifecycleScope.launch {
            // first() takes the repository's first emission only and then stops collecting.
            val result = withContext(Dispatchers.IO) { metaRepository.getOwnfigSecrets(applicationContext.packageName).first() }
            callback(result.toOwnfigState())
        }
    }

    /**
     * The main layout's "init" tag marks that the initial pass has run. A URI in the intent is
     * lowercased with the German locale, cleared from the intent so a redelivered intent is not
     * handled again, and passed to handleDeeplink. The boolean argument is true only when the tag
     * is already "init".
     */
    fun checkIntentData(
        mainActivity: MainActivity,
        navController: NavController?,
        passedIntent: Intent?
    ) {
        if (mainActivity.binding.mainLayout.tag == "init") {
            passedIntent?.data?.toString()?.lowercase(Locale.GERMANY)?.let {
                passedIntent.data = null
                handleDeeplink(mainActivity, navController, it, true)
            } ?: passedIntent?.getBooleanExtra(EXTRA_PUSH_START, false)
        } else {
            passedIntent?.data?.toString()?.lowercase(Locale.GERMANY)?.let {
                passedIntent.data = null
                handleDeeplink(mainActivity, navController, it, false)
            } ?: run {
                // A push-started intent returns before the tag is set, so the next call takes this
                // branch again.
                if (passedIntent?.getBooleanExtra(EXTRA_PUSH_START, false) == true) return
                mainActivity.binding.mainLayout.tag = "init"
                syncInbox(mainActivity)
            }
        }
    }

    fun doStartupConfiguration(activity: Activity) {
        // A random UUID is stored only while the saved app id is an empty string, so the id stays
        // stable across starts.
        if (preferencesDataSource.appId == "") preferencesDataSource.appId = UUID.randomUUID().toString()
        // Stage checking and account refresh run on every call, before the early return below.
        requireStage(activity)
        antiFraudRepository.refreshAccount(activity)
        // With an earlier call done and a logged-in user, SDK setup and the property fetch are
        // skipped; for a logged-out user the SDKs are reapplied on each call.
        if (startDone && authorizationRepository.isUserLoggedIn()) return
        if (!startDone) {
            AnalyticsFacade.initialize(activity.application)
        }
        set3rdPartySDKs()
        writeFirstStartEverTempFile()
        if (authorizationRepository.isUserLoggedIn()) {
            // Results arrive asynchronously, after startDone has already been set to true.
            CoroutineScope(Dispatchers.IO).launch {
                paywallRepository.getUserProperty().collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            val userProperties = result.value
                            // A present PUR product enables web purchase and the PUR subscription;
                            // its absence does not clear flags set earlier.
                            val isPurAvailable = userProperties.products.any {
                                it.id == ProductIds.PUR.id
                            }
                            if (isPurAvailable) {
                                preferencesDataSource.purWebPurchase = true
                                productsController.setPurSubscriptionEnabled(true)
                            }
                            // The stored ids are replaced wholesale, and converting to a set drops
                            // duplicates.
                            preferencesDataSource.giveawayArticleCmsIds =
                                userProperties.sharedArticlesCmsIds.toSet()
                        }
                        is Resource.Error -> {
                            // Only UNAUTHORIZED is forwarded to the email-confirmation view model;
                            // every error is logged.
                            if (result.error == UserPropertyError.UNAUTHORIZED)
                                emailConfirmationViewModel.receivedUnauthorized(activity)
                            Timber.e("Could not fetch User Properties on app start")
                        }
                    }
                }
            }
        }
        startDone = true
    }

    /**
     * Returns true only when the intent has data whose deep link is EXTERNAL_BROWSER, after
     * handing it to handleDeeplink without a NavController. Null data or any other link returns
     * false.
     */
    fun isRedirectExternalBrowser(activity: Activity, intent: Intent) =
        intent.data?.let { uri ->
            if (getDeepLink(uri) == DeepLink.EXTERNAL_BROWSER) {
                handleDeeplink(activity, null, uri.toString(), false)
                true
            } else false
        } ?: false

    /**
     * Falls back to the PROD data stage and gateway URL when either the stored data stage or the
     * repository's gateway URL is blank; otherwise the stored values stay.
     */
    fun requireStage(context: Context) {
        val stageResponse = metaRepository.getStage()
        if (preferencesDataSource.dataStage.isBlank() || stageResponse.gatewayUrl.isBlank()
        ) {
            preferencesDataSource.dataStage = DataStage.PROD.dataStage.dataQueryParam
            preferencesDataSource.stageUrl = GatewayStage.PROD.stage.gatewayUrl
        }
    }

    companion object {
        const val STATE_RUNNING = 0
        const val STATE_REFRESH_CONTENT = 1
        /**
         * Intent extra that checkIntentData reads to tell a push-started launch apart.
         */
        const val EXTRA_PUSH_START = "extra_salesforce_push"
        /**
         * Name of the marker file created in the app's private files directory.
         */
        const val FIRST_START_TEMP_FILE_NAME = "tmp_fs"
    }
}
