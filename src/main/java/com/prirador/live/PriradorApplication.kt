/*
 * Boots the application process: it starts Koin dependency injection with the app's modules,
 * applies the theme and logging, starts the Mobile Ads SDK, and initializes the marketing and push
 * helpers, configuration, preference cleanup and scheduled updates. The Koin-backed fields are
 * resolved lazily through inject, so they can only be used after startKoin has run in onCreate.
 * The class also observes the process lifecycle, so the first ON_START after onCreate raises a
 * stored start counter.
 */
package com.prirador.live

import ads.AdFormatLoader
import ads.AdInitTask
import ads.AdInitializationListener
import ads.AdNetworkRegistry
import ads.MobileAdsSettingManager
import adsutil.AdsExecutors
import adsutil.AdsLog
import android.os.RemoteException
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import bin.ghost.BaseApplication
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.internal.ads.aq
import com.google.android.gms.internal.ads.bk_2
import com.google.android.gms.internal.ads.cl_2
import com.prirador.live.util.helper.OneSignalHelper
import com.prirador.live.util.helper.SalesforceHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.live.util.logging.TimberLogImplementation
import com.prirador.shared.data.local.PreferencesDataSource
import app.di2.AppModule
import app.di2.HelperModule
import app.di2.AppModules
import app.di2.CoreModule
import app.di2.StorageModule
import app.di2.networkModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.repository.CappingController
import app.repository.WidgetRepository
import timber.log.Timber

@StabilityInferred(parameters = 0)
class PriradorApplication : BaseApplication(0), LifecycleEventObserver {
    private val appConfig: CappingController by inject()
    private val appManager: WidgetRepository by inject()
    private val preferences: PreferencesDataSource by inject()

    /**
     * Set in onCreate and cleared on the first ON_START, so the start counter rises once per
     * process launch and not on every return to the foreground.
     */
    private var firstStart = false

    override fun onCreate() {
        super.onCreate()

        firstStart = true
        // onStateChanged acts only on ON_START, so its lazy read of preferences happens after
        // onCreate has started Koin below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // This must run before any injected field is read, because the lazy lookups need a started
        // Koin context.
        startKoin {
            androidContext(this@PriradorApplication)
            modules(
                StorageModule.module, networkModule, CoreModule.module, AppModule.module, HelperModule.module, AppModules.rootModule
            )
        }

        UIHelper.applyTheme(this)

        TimberLogImplementation.init()

        // Start the Mobile Ads SDK only once, even if onCreate runs again
        val adsManager = MobileAdsSettingManager.getInstance()
        // The check and the isInitializing flag are set together under stateLock, so only one
        // caller gets true and goes on to start the SDK.
        val startAds = synchronized(adsManager.stateLock) {
            if (adsManager.isInitializing || adsManager.isInitialized) {
                false
            } else {
                adsManager.isInitializing = true
                true
            }
        }
        if (startAds) {
            synchronized(adsManager.managerLock) {
                // A RemoteException from connecting is logged and setup continues. The listener
                // and handler are attached only if connectClient left a non-null managerClient.
                try {
                    adsManager.connectClient(this)
                    if (adsManager.managerClient != null) {
                        adsManager.managerClient.setInitializationListener(AdInitializationListener(adsManager, 0))
                        adsManager.managerClient.attachHandler(aq())
                    }
                } catch (e: RemoteException) {
                    AdsLog.error("MobileAdsSettingManager initialization failed", e)
                }
                bk_2.a(this)
                // Both executor branches also need the registry flag read with bk_2.oc. If neither
                // condition holds, initializeSdk runs synchronously on the thread running
                // onCreate.
                if (cl_2.a.r() as Boolean && AdNetworkRegistry.instance.flags.read(bk_2.oc) as Boolean) {
                    AdsLog.info("Initializing on bg thread")
                    AdsExecutors.backgroundExecutor.execute(AdInitTask(adsManager, 1))
                } else if (cl_2.b.r() as Boolean && AdNetworkRegistry.instance.flags.read(bk_2.oc) as Boolean) {
                    AdsExecutors.workerExecutor.execute(AdInitTask(adsManager, 0))
                } else {
                    AdsLog.info("Initializing on calling thread")
                    adsManager.initializeSdk()
                }
                // The loaders for all three formats are created whichever branch ran, while
                // managerLock is still held.
                adsManager.interstitialLoader = AdFormatLoader(this, AdFormat.INTERSTITIAL)
                adsManager.rewardedLoader = AdFormatLoader(this, AdFormat.REWARDED)
                adsManager.appOpenLoader = AdFormatLoader(this, AdFormat.APP_OPEN_AD)
            }
        }

        SalesforceHelper.initMarketingCloud(applicationContext)

        OneSignalHelper.initOneSignal(applicationContext)

        appConfig.initialize(applicationContext)

        //clean up deprecated keys
        preferences.deleteDeprecatedKeys()

        appManager.scheduleUpdates(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event){
            Lifecycle.Event.ON_START -> {
                if (firstStart){
                    // The flag is cleared first, so later ON_START events skip the counter.
                    firstStart = false
                    (preferences.appStartCount + 1).let { newStartCount ->
                        if (newStartCount <= 99) {
                            // For example, a stored 98 becomes 99 and is saved. At 99 the new
                            // value 100 fails the check, so the count stays at 99.
                            preferences.appStartCount = newStartCount
                            Timber.d("AppStart count: $newStartCount")
                        }
                    }
                }

            }
            else -> Unit
        }
    }
}
