/*
 * Resolves the Mintegral rewarded ad object behind a mediated rewarded placement, choosing a path
 * by mediator SDK. MAX, ADMOST and GRAVITE build an MBBidRewardVideoHandler wrapper. ADMOB and GAM
 * try two Mintegral AdMob adapter classes in turn, and MESON builds from the handler class
 * directly. IRONSOURCE and LEVELPLAY first check a placement-keyed map in
 * AdLoaderBase.cachedAdObjects, then fall back to reading smash listeners by reflection; that path
 * writes the map, so later lookups can skip the reflection. Any other SDK gets the raw ad.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Application
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter
import com.mbridge.msdk.out.MBBidRewardVideoHandler

internal class RewardedObjectProvider(private val adNetworkParams: AdNetworkParams) :
    AdLoaderBase() {

    /**
     * Tries the placement cache first, then a non-empty smash listener map read from the ad's
     * Mintegral field. Returns null when neither yields anything.
     */
    fun resolveCachedAd(ad: Any?): Any? {
        val cachedObjects = AdLoaderBase.cachedAdObjects
        if (cachedObjects != null) {
            // A cache miss or a failed extraction falls through to the reflection path instead of
            // returning.
            IronSourceAdExtractor.extractAd(cachedObjects[adNetworkParams.mediatorExtraData.placementId])
                ?.let { return it }
        }
        // Not cached yet: read the smash listeners out of the Mintegral field of the ad
        if (ad != null) {
            val field = AdObjectFactory.findField(ad, "Mintegral", 0)
            if (field != null) {
                ReflectionHelper.getPrivateField(
                    field.value,
                    "mRewardedVideoPlacementIdToSmashListener",
                    0,
                    Map::class.java
                )?.takeIf { it.isNotEmpty() }?.let { return resolveFromListeners(it) }
            }
        }
        return null
    }

    fun resolveFromListeners(dataMap: Map<*, *>): Any? {
        // Only the first listener in the map's iteration order is used. A null first value counts
        // as no listener.
        val listener = dataMap.values.firstOrNull()
        if (listener != null) {
            val placementId = adNetworkParams.mediatorExtraData.placementId
            val resolved = if (placementId != null) {
                // Replaces the whole shared map with a one-entry map, so only the last resolved
                // placement stays cached. The entry is stored even when the extraction below
                // returns null.
                AdLoaderBase.cachedAdObjects = mapOf(placementId to listener)
                IronSourceAdExtractor.extractAd(listener)
            } else {
                null
            }
            if (resolved != null) {
                return resolved
            }
        }
        // Falls back to the raw ad when there is no listener, the placement id is null, or
        // extraction yields null.
        return adNetworkParams.ad
    }

    override fun resolveObject(): Any? =
        when (adNetworkParams.mediatorExtraData.sdk) {

            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> createMaxRewarded()

            AdSdk.ADMOB,
            AdSdk.GAM -> createAdmobRewarded()

            AdSdk.IRONSOURCE,
            AdSdk.LEVELPLAY -> createIronSourceRewarded()

            AdSdk.MESON -> createMesonRewarded()

            else -> adNetworkParams.ad
        }

    /**
     * Returns null when the Mintegral handler class is missing. If the registry holds anything
     * other than a MintegralBridge, the cast throws ClassCastException.
     */
    fun createMaxRewarded(): Any? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
            val adapter =
                AdapterRegistry.getInstance().getAdapter(AdSdk.MINTEGRAL, AdFormat.REWARDED) as MintegralBridge
            AdObjectFactory.create(
                AdObjectType.MINTEGRAL_MAX_REWARDED_OBJECT,
                MBBidRewardVideoHandler::class.java,
                adNetworkParams.ad,
                adapter.rewardedConfig.md
            )
        } else {
            null
        }
    }

    fun createMesonRewarded(): Any? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
            AdObjectFactory.createFromClass(MBBidRewardVideoHandler::class.java, adNetworkParams.ad, 3)
        } else {
            null
        }
    }

    fun createIronSourceRewarded(): Any? {
        // The cached ironSource object is the ad searched by reflection when the placement cache
        // misses.
        return resolveCachedAd(IronSourceAdExtractor.getCachedIronsourceObject())
    }

    fun createAdmobRewarded(): Any? {
        // Prefers the custom Mintegral AdMob adapter and tries the Google mediation adapter class
        // only when that one is absent. Returns null when neither class exists.
        return if (ClassUtils.isClassAvailable("com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter")) {
            AdObjectFactory.createWithTypes(
                AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                AdmobNewRewardVideoAdapter::class.java,
                adNetworkParams.ad,
                arrayOf<Class<*>>(Activity::class.java, Application::class.java),
                9
            )
        } else if (ClassUtils.isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd")) {
            AdObjectFactory.createWithTypes(
                AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                MintegralRewardedAd::class.java,
                adNetworkParams.ad,
                arrayOf<Class<*>>(Activity::class.java, Application::class.java),
                9
            )
        } else {
            null
        }
    }

    override fun createAdapter(): AdNetworkListener {
        // IRONSOURCE and LEVELPLAY get a MediatedAdNetworkListener built on a VungleAdapterFactory
        // and the current listener registry. Every other SDK gets a MintegralAdapter.
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.IRONSOURCE,
            AdSdk.LEVELPLAY -> MediatedAdNetworkListener(
                VungleAdapterFactory(),
                adNetworkParams,
                ListenerRegistry.current()
            )

            else -> MintegralAdapter(adNetworkParams)
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun loadNothing(): Nothing? {
        return null
    }

}
