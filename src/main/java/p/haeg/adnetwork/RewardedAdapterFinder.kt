/*
 * Picks the object that tracking should inspect for a rewarded ad, based on which mediation SDK
 * served it. AdMob, GAM, Admost and Gravite lead to the AppLovin mediation adapter, or to the
 * AppLovin SDK singleton. LevelPlay walks IronSource adapter fields by reflection down to the
 * AppLovin rewarded video listener. Any other SDK gets the raw ad back. Search depths come from
 * the AppLovin config, which is re-read from the registry on every access.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter
import com.ironsource.mediationsdk.AbstractAdapter

class RewardedAdapterFinder(
    private val adNetworkParams: MediationAdSession,
) : AdLoaderBase() {
    /**
     * Reads the AppLovin interstitial entry afresh each time; yields null unless it is an
     * ApplovinAdNetworkConfig, which sends every depth lookup to its default.
     */
    private val applovinConfig: ApplovinAdNetworkConfig?
        get() {
            val applovinConfig =
                AdSdkRegistry.getInstance().getConfig(
                    AdSdk.APPLOVIN,
                    AdFormat.INTERSTITIAL,
                )
            if (applovinConfig is ApplovinAdNetworkConfig) {
                return applovinConfig
            }
            return null
        }

    override fun buildParams(): AdNetworkListener {
        return AdapterParamsBuilder().build(getAdNetworkParams())
    }

    override fun getAdNetworkParams(): MediationAdSession {
        return adNetworkParams
    }

    /**
     * Rewarded ads expose no view here.
     */
    override fun getAdView(): Void? {
        return null
    }

    override fun getAdapterObject(): Any? {
        return when (getAdNetworkParams().mediatorExtraData.getAdSdk()) {
            AdSdk.ADMOB, AdSdk.GAM,
            AdSdk.ADMOST, AdSdk.GRAVITE -> {
                findApplovinAdapter()
            }

            AdSdk.LEVELPLAY -> {
                findIronSourceAdapter()
            }

            else -> {
                getAdNetworkParams().ad
            }
        }
    }

    private fun findApplovinAdapter(): Any? {
        // The case-sensitive creative-id check and the class check must both pass before the
        // adapter is wrapped, with depth 7 when no config depth exists.
        if (getAdNetworkParams().creativeId.contains("AppLovinMediationAdapter", false) &&
            AppUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")
        ) {
            return ObjectFactory.create(
                AppLovinMediationAdapter::class.java,
                getAdNetworkParams().ad,
                applovinConfig?.details?.md ?: 7,
            )
        }
        // Otherwise the AppLovin SDK instance is used, but only when both the class and an app
        // context are available.
        if (AppUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {
            val context = MibeFen.getContext()
            if (context != null) {
                return AppLovinSdk.getInstance(context)
            }
        }
        return null
    }

    private fun findIronSourceAdapter(): Any? {
        // Without the IronSource internal adapter class there is nothing to walk, so the lookup
        // stops.
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter")) {
            return null
        }
        val wrapper = LevelPlayAdHelper.getInstance()
        // The LevelPlay wrapper's adapter object is wrapped under the AppLovin name, searching to
        // depth 10 unless the IronSource config gives one.
        val baseAdAdapter = ObjectFactory.create<AbstractAdapter>(
            wrapper.resolveAdapterObject(),
            "AppLovin",
            applovinConfig?.detailsForIronSource?.md ?: 10,
        )
        // Follow the smash listener to the AppLovin adapter and read its rewarded video listener
        val rewardedListener = baseAdAdapter
            ?.let { FieldReader.readField(it.getAdapter(), "mRewardedVideoSmashListener", Any::class.java) }
            ?.let { weakReference -> wrapper.getWeakRefTarget(weakReference) }
            ?.let { value -> ObjectFactory.create<AbstractAdapter>(value, "AppLovin", 1) }
            ?.getAdapter()
            ?.let { applovinSdkAdapter ->
                FieldReader.readField(
                    applovinSdkAdapter,
                    "mAppLovinRewardedVideoListener",
                    Any::class.java,
                )
            }
        // The listener field is held behind a weak reference and is unwrapped before being
        // returned.
        return wrapper.getWeakRefTarget(rewardedListener)
    }
}
