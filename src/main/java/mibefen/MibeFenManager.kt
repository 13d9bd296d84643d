/*
 * Wraps the MibeFen ad SDK for the single network AdSdk.GAM. Creating an instance starts SDK
 * initialization with a fixed configuration; after that, banner views can be registered and the
 * integration dashboard opened. The outcome of initialization and the analysis events for each ad
 * arrive on two nested listener classes, which only log through Timber. Each instance holds one
 * listener of each kind, and every banner it registers shares that listener.
 */
package mibefen

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdView as BannerAdView
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.AHSdkDebug
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.InitializationFailureReason
import com.mibefen.sdk.engine.listeners.AHAnalyze
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import timber.log.Timber

class MibeFenManager(context: Context) {

    private val analyzeListener: AdAnalyzeListener = AdAnalyzeListener()
    private val initListener: InitializationListener = InitializationListener()

    /**
     * Initialization runs in the constructor, so creating a second manager calls
     * MibeFen.initialize again with new listener objects.
     */
    init {
        MibeFen.initialize(
            context,
            buildConfig(),
            initListener
        )
    }

    /**
     * Configuration
     */
    private fun buildConfig(): AHSdkConfiguration {
        // The configuration targets only AdSdk.GAM, the same network passed to addBannerView and
        // launchDashboard, and builds the debug config with false.
        return AHSdkConfiguration.Builder(
            "<MIBEFEN_APP_KEY>"
        )
            .withTargetedNetworks(arrayOf(AdSdk.GAM))
            .withDebugConfig(AHSdkDebug(false))
            .build()
    }

    /**
     * AdViews
     */
    fun addBannerView(adView: BannerAdView) {
        // Every banner shares the single analyzeListener, so its log lines do not show which view
        // produced an event.
        MibeFen.addBannerView(
            AdSdk.GAM,
            adView,
            analyzeListener
        )
    }

    /**
     * Dashboard
     */
    fun launchDashboard() {
        MibeFen.launchIntegrationDashboard(AdSdk.GAM)
    }


    /**
     * Listener
     */
    class InitializationListener : OnMibeFenInitializationCompleteListener {
        override fun onSuccess() {
            Timber.d("MibeFen SDK Initialized Successfully")
        }

        override fun onFailure(reason: InitializationFailureReason) {
            Timber.e("MibeFen SDK Initialization Failed: ${reason?.readableHumanReason}")
        }
    }

    class AdAnalyzeListener : AHAnalyze {
        override fun onAdAnalyzed(adAnalyzedInfo: AdAnalyzedInfo?) {
            Timber.d("MibeFen SDK onAdAnalyzed, result: ${adAnalyzedInfo?.analyzedResult?.description}")
        }

        override fun onAdBlocked(adIncidentInfo: AdIncidentInfo?) {
            Timber.d("MibeFen SDK onAdBlocked, reason: ${adIncidentInfo?.blockReasons.contentToString()}")
        }

        override fun onAdIncident(adIncidentInfo: AdIncidentInfo?) {
            Timber.d("MibeFen SDK onAdIncident, reason: ${adIncidentInfo?.reportReasons.contentToString()}")
        }
    }

    companion object
}
