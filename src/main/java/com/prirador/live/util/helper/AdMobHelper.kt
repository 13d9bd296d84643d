/*
 * Builds and loads ad-manager views for teaser slots and full-screen swipe pages. It picks ad unit
 * paths, sizes and custom targeting from the device type (phone or tablet, by the portrait_only
 * resource), the current orientation and stored preferences. Teaser ads go through loadAd, which
 * wraps loadAdView's LoadAdCallback in a Flow of Resource results and places the view into the
 * given container. Swipe ads start as WERBUNG_ placeholder entries that injectSwipeAds adds to a
 * list of renteza, and loadSwipeAd renders them; its AdCallback lets the host drop the page or
 * move past it. Both load paths register the view with mibeFenSdk before calling loadAd on it.
 */
package com.prirador.live.util.helper

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.view.children
import mibefen.MibeFenManager
import billing2.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.prirador.live.R
import com.prirador.live.data.models.content.TargetingVO
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import model.AccessLevel2
import config.AdSettings
import settings.BannerAdLevel
import timber.log.Timber

class AdMobHelper(
    internal val context: Context,
    private val preferencesDataSource: PreferencesDataSource
) : KoinComponent {

    /**
     * Generated once per helper, so every banner from this instance is laid out below the sibling
     * view that carries this same id.
     */
    private val adLabelId: Int = View.generateViewId()
    private val mibeFenSdk: MibeFenManager by inject()
    /**
     * Fixed at construction: true selects the phone ad unit prefix and the smaller swipe sizes,
     * false the tablet ones.
     */
    private val isPhone: Boolean = context.resources.getBoolean(R.bool.portrait_only)
    /**
     * Re-read on each getSwipeAdSizes call, so the initial value only matters until the first
     * swipe ad is built.
     */
    private var isPortrait: Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    /**
     * Set from outside. The swipe ad close button pages back for SWIPE_RIGHT and forward for
     * SWIPE_LEFT, and does nothing for any other value, including the initial empty string.
     */
    var lastSwipeDirection: String = ""

    /**
     * Anchored to the parent's top-right corner, so it is only placed there when added to a
     * RelativeLayout; the transparent background leaves just the drawable visible.
     */
    internal fun createCloseButton(onClick: () -> Unit): ImageButton {
        val buttonClose = ImageButton(context)
        val layoutParamsClose = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        buttonClose.layoutParams = layoutParamsClose
        buttonClose.setOnClickListener { onClick() }
        buttonClose.setImageResource(R.drawable.ic_buttonclose)
        buttonClose.visibility = View.VISIBLE
        buttonClose.setBackgroundColor(Color.TRANSPARENT)
        return buttonClose
    }

    /**
     * Spans the parent width at its own height, centered, below the view with adLabelId; used for
     * teaser ads.
     */
    private fun createBannerAdView(): AdManagerAdView {
        val adView = AdManagerAdView(context)
        val adViewLayoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adViewLayoutParams.addRule(RelativeLayout.BELOW, adLabelId)
        adView.layoutParams = adViewLayoutParams
        return adView
    }

    /**
     * Fills the parent and aligns to its bottom; the swipe ad later replaces its requested size
     * with the full screen size.
     */
    private fun createFullscreenAdView(): AdManagerAdView {
        val adView = AdManagerAdView(context)
        val adViewLayoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        adView.layoutParams = adViewLayoutParams
        return adView
    }

    private fun createSwipeAdView(
        adViewContainer: RelativeLayout,
        ressortTitle: String,
        adCallback: AdCallback
    ): AdManagerAdView {
        val adView = createFullscreenAdView().apply {
            // A "noad" app event from the creative asks the host to drop this ressort page, the
            // same as a load failure.
            setAppEventListener { name, _ ->
                if (name == "noad") {
                    adCallback.destroyRessort()
                }
            }
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    adCallback.destroyRessort()
                }

                override fun onAdLoaded() {
                    // Converts the screen from pixels to dp: 1080 x 2160 px at density 3.0 gives
                    // AdSize(360, 720), which replaces the initial fixed swipe size once the ad
                    // has loaded.
                    val displayMetrics = this@AdMobHelper.context.resources.displayMetrics
                    val adSize = AdSize(
                        (displayMetrics.widthPixels / displayMetrics.density).toInt(),
                        (displayMetrics.heightPixels / displayMetrics.density).toInt()
                    )
                    setAdSizes(adSize)
                    // The button goes into the container that holds the ad view; tapping it
                    // continues in the direction the user was swiping.
                    val closeButton = createCloseButton {
                        when (lastSwipeDirection) {
                            SWIPE_RIGHT -> {
                                adCallback.previousPage()
                            }

                            SWIPE_LEFT -> {
                                adCallback.nextPage()
                            }
                        }
                    }
                    adViewContainer.addView(closeButton)
                }
            }
            setAdSizes(getSwipeAdSizes())
            adUnitId = resolveAdUnitId(getSwipeUnitId(ressortTitle))
        }
        // With stored keywords "foo", the kw value becomes "foo," followed by the fixed list and
        // the platform prefix; a null or empty preference drops that leading entry and its comma.
        val adKeyword = preferencesDataSource.customAdKeywords ?: ""
        val appPlatform = if (isPhone) AD_UNIT_PREFIX_PHONE else AD_UNIT_PREFIX_TABLET
        val keyword = (if (adKeyword != "") "$adKeyword," else adKeyword) +
            "iqadtileFull,nospa,enozqi,digtransform," + appPlatform
        // The app version is sent with dots replaced by underscores, so "4.25.0" becomes "4_25_0";
        // swipe ads always send doc "swipe" and tile "1".
        val request = AdManagerAdRequest.Builder()
            .addCustomTargeting(KEY_DOC, "swipe")
            .addCustomTargeting(KEY_APP_VER, "4.25.0".replace('.', '_'))
            .addCustomTargeting(KEY_TILE, "1")
            .addCustomTargeting(KEY_IQAD_TYPE, "app")
            .addCustomTargeting(KEY_KW, keyword)
            .build()
        mibeFenSdk.addBannerView(adView)
        adView.loadAd(request)
        return adView
    }

    /**
     * Joins the unit id and the keyword, e.g. "home/top" and "sport" give "home/top/sport". loadAd
     * compares this tag with the container's children to detect a duplicate.
     */
    internal fun getAdUUID(teaserAdVO: TeaserAdVO): String {
        return teaserAdVO.adUnitId + "/" + teaserAdVO.targeting.kw
    }

    /**
     * Width and height swap with orientation: a phone gets 310x480 in portrait and 480x310 in
     * landscape, a tablet 750x1024 or 1024x750.
     */
    private fun getSwipeAdSizes(): AdSize {
        isPortrait =
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        return if (isPhone) {
            if (isPortrait) AdSize(AD_WIDTH_SMALL, AD_HEIGHT_SMALL) else AdSize(
                AD_HEIGHT_SMALL,
                AD_WIDTH_SMALL
            )
        } else {
            if (isPortrait) AdSize(AD_WIDTH_BIG, AD_HEIGHT_BIG) else AdSize(
                AD_HEIGHT_BIG,
                AD_WIDTH_BIG
            )
        }
    }

    /**
     * Takes the piece between the first and second underscore, so "WERBUNG_0" maps to
     * "/swipe/openingpage" and "WERBUNG_3" to "/swipe/swipe_3". A title without an underscore
     * makes the index access throw.
     */
    private fun getSwipeUnitId(ressortTitle: String): String {
        val ressortName = ressortTitle.split("_")[1]
        return if (ressortName == "0") "/swipe/openingpage" else "/swipe/swipe_$ressortName"
    }

    /**
     * Builds a teaser banner and starts loading it. The outcome reaches loadAdCallback as onAd,
     * with the view and its loaded size as "width:height", or as onNoAd after a load failure or a
     * "noad" event.
     */
    internal fun loadAdView(teaserAdVO: TeaserAdVO, loadAdCallback: LoadAdCallback): AdManagerAdView {
        val adView = createBannerAdView().apply {
            tag = getAdUUID(teaserAdVO)
            // The creative can report "noad" or request a new size via "setsize" (format "width:height").
            setAppEventListener { name, info ->
                if (name == "noad") {
                    loadAdCallback.onNoAd()
                } else if (name == "setsize") {
                    // "300:250" becomes AdSize(300, 250). Malformed input such as "300x250" gives
                    // null and is ignored, and an unchanged size is not set again.
                    val size = info.toAdSize()
                    if (size != null && adSize != size) {
                        setAdSizes(size)
                    }
                }
            }
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.e("Failed to load ad: $error")
                    loadAdCallback.onNoAd()
                }

                override fun onAdLoaded() {
                    // onAd is reported only when the view has a size; with a null adSize no
                    // callback is made.
                    adSize?.let { adSize ->
                        Timber.i("Ad loaded: ${teaserAdVO.targeting}")
                        loadAdCallback.onAd(this@apply, adSize.toAdSizeString())
                    }
                }
            }
        }
        // Each inner list is read as width first and height last: [320, 50] gives 320x50, a
        // one-element [300] gives 300x300, and an empty inner list throws.
        val adSizes = teaserAdVO.sizes.map { AdSize(it.first(), it.last()) }.toTypedArray()
        adView.setAdSizes(*adSizes)
        // A leading slash is added here, e.g. "home/top" on a phone becomes the network prefix
        // plus "Examplenews_app_android_phone/home/top".
        adView.adUnitId = resolveAdUnitId("/${teaserAdVO.adUnitId}")
        val adKeyword = preferencesDataSource.customAdKeywords ?: ""
        // With stored keywords "foo", kw "sport" and a tablet, this yields
        // "foo,sport,Examplenews_app_android_tablet"; without stored keywords it starts at the
        // teaser's own kw.
        val keyword = listOf(
            if (adKeyword != "") "$adKeyword," else adKeyword,
            teaserAdVO.targeting.kw,
            ",",
            if (isPhone) AD_UNIT_PREFIX_PHONE else AD_UNIT_PREFIX_TABLET
        ).joinToString("")
        val request = AdManagerAdRequest.Builder()
            .addCustomTargeting(KEY_DOC, teaserAdVO.targeting.doc)
            .addCustomTargeting(KEY_APP_VER, "4.25.0".replace('.', '_'))
            .addCustomTargeting(KEY_TILE, teaserAdVO.targeting.tile)
            .addCustomTargeting(KEY_IQAD_TYPE, teaserAdVO.targeting.iqadtype)
            .addCustomTargeting(KEY_KW, keyword)
            .setContentUrl(teaserAdVO.contentUrl)
            .build()
        mibeFenSdk.addBannerView(adView)
        adView.loadAd(request)
        return adView
    }

    /**
     * Concatenates with no separator between the platform prefix and the path, so the given path
     * must start with "/".
     */
    private fun resolveAdUnitId(adUnitId: String): String {
        val appPlatform = if (isPhone) AD_UNIT_PREFIX_PHONE else AD_UNIT_PREFIX_TABLET
        return "$AD_UNIT_PREFIX_ALL$appPlatform$adUnitId"
    }

    private fun String.toAdSize(): AdSize? {
        val split = this.split(":")
        // Requires exactly two integer parts; "300:250:1", "a:250" and "" all give null.
        return if (split.size != 2 || split[0].toIntOrNull() == null || split[1].toIntOrNull() == null) {
            null
        } else {
            AdSize(split[0].toInt(), split[1].toInt())
        }
    }

    /**
     * The inverse of toAdSize, e.g. AdSize(300, 250) gives "300:250", the size string passed to
     * LoadAdCallback.onAd.
     */
    internal fun AdSize.toAdSizeString(): String {
        return "$width:$height"
    }

    companion object {
        const val AD_HEIGHT_BIG = 1024
        const val AD_HEIGHT_SMALL = 480
        /**
         * The time in milliseconds that loadAd waits after placing an ad before it reports
         * success.
         */
        const val AD_REQUEST_DELAY = 200L
        private const val AD_RESSORT_NAME = "WERBUNG_"
        private const val AD_UNIT_PREFIX_ALL = "/NETWORK_CODE/"
        private const val AD_UNIT_PREFIX_PHONE = "Examplenews_app_android_phone"
        private const val AD_UNIT_PREFIX_TABLET = "Examplenews_app_android_tablet"
        const val AD_WIDTH_BIG = 750
        const val AD_WIDTH_SMALL = 310
        private const val DEMO_BANNER_AD_UNIT: String = "/21775744923/example/adaptive-banner"
        private const val KEY_APP_VER = "appver"
        private const val KEY_DOC = "doc"
        private const val KEY_IQAD_TYPE = "iqadtype"
        private const val KEY_KW = "kw"
        private const val KEY_TILE = "tile"
        const val SWIPE_LEFT = "left"
        const val SWIPE_RIGHT = "right"

        /**
         * True for the placeholder entries that injectSwipeAds inserts, such as "WERBUNG_2".
         */
        fun String.isAdTitle(): Boolean = startsWith(AD_RESSORT_NAME)
    }

    /**
     * A missing key or a value of the wrong type raises a cast exception, which is logged and
     * turned into null. cmsId, publishDate and timestamp get empty or zero values because the map
     * doesn't carry them.
     */
    fun createTeaserAdVO(data: Map<String, Any?>): TeaserAdVO? {
        try {
            @Suppress("UNCHECKED_CAST")
            val targeting = with(data["targeting"] as Map<String, Any?>) {
                TargetingVO(
                    iqadtype = this["iqadtype"] as String,
                    tile = this["tile"] as String,
                    kw = this["kw"] as String,
                    doc = this["doc"] as String
                )
            }
            return TeaserAdVO(
                cmsId = "",
                publishDate = "",
                timestamp = 0L,
                adUnitId = data["adUnitId"] as String,
                targeting = targeting,
                sizes = @Suppress("UNCHECKED_CAST") (data["sizes"] as List<List<Int>>),
                contentUrl = data["contentUrl"] as String
            )
        } catch (e: Exception) {
            Timber.e("Couldn't create TeaserAdVO: $e")
        }
        return null
    }

    fun injectSwipeAds(renteza: List<String>): List<String> {
        val adSettings = preferencesDataSource.getAdSettings()
        // USER needs both the swipe-ad preference and accepted ad consent, and DISABLE turns ads
        // off. Any other setting, FORCE included, shows them.
        val showSwipeAds = when (adSettings) {
            AdSettings.USER.value -> preferencesDataSource.getShowSwipeAd() && preferencesDataSource.getConsentAdsAccepted()
            AdSettings.DISABLE.value -> false
            else -> true
        }
        // When ads are off, the input list itself is returned rather than a copy.
        if (!showSwipeAds) return renteza
        val result = arrayListOf<String>()
        var adCount = 0
        renteza.indices.forEach { index ->
            result.add(renteza[index])
            // Adds an ad after every ressort except the first and the last. For example, [A, B, C,
            // D] becomes [A, B, WERBUNG_0, C, WERBUNG_1, D]. Lists of two or fewer renteza get no
            // ads.
            if (index > 0 && index < renteza.size - 1) {
                result.add("$AD_RESSORT_NAME$adCount")
                adCount++
            }
        }
        return result
    }

    /**
     * Runs on the main thread through flowOn because it touches views. Each callback path sends a
     * Resource and closes the channel, and awaitClose keeps the flow open until that happens.
     * Upstream exceptions become AdError.UNKNOWN in catch.
     */
    fun loadAd(adViewContainer: ViewGroup, teaserAdVO: TeaserAdVO): Flow<Resource<Unit, AdError>> {
        return callbackFlow {
            var containsAd = false

            fun isAlreadyPresent(): Boolean {
                return adViewContainer.children.any { it.tag == getAdUUID(teaserAdVO) }
            }

            // Checked before loading, so a container that already shows this teaser keeps it and
            // no request is made.
            if (isAlreadyPresent()) {
                trySend(Resource.Error(AdError.ALREADY_PRESENT))
                close()
                return@callbackFlow
            }
            loadAdView(teaserAdVO, object : LoadAdCallback {
                override fun onAd(adView: AdManagerAdView, size: String) {
                    // Checked again because another load of the same teaser may have placed its
                    // view while this one was loading.
                    if (isAlreadyPresent()) {
                        trySend(Resource.Error(AdError.ALREADY_PRESENT))
                        close()
                        return
                    }
                    // Replaces whatever the container held, so the new ad view is its only child.
                    adViewContainer.removeAllViews()
                    adViewContainer.addView(adView)
                    containsAd = true
                    // Success is reported only if no "noad" arrives within AD_REQUEST_DELAY:
                    // onNoAd clears containsAd, and the delayed check then stops. After the wait
                    // the app event listener is removed on the main thread, so later "noad" app
                    // events no longer reach onNoAd.
                    launch(Dispatchers.IO) {
                        delay(AD_REQUEST_DELAY)
                        if (!containsAd) return@launch
                        withContext(Dispatchers.Main) { adView.setAppEventListener(null) }
                        trySend(Resource.Success(Unit))
                        close()
                    }
                }

                override fun onNoAd() {
                    // Clearing the flag stops a pending success from the delayed check in onAd.
                    containsAd = false
                    adViewContainer.removeAllViews()
                    trySend(Resource.Error(AdError.NO_AD))
                    close()
                }
            })
            awaitClose()
        }.flowOn(Dispatchers.Main).catch {
            Timber.e(it)
            emit(Resource.Error(AdError.UNKNOWN))
        }
    }

    /**
     * Builds an ad only into an empty container, so repeated calls add nothing while the ad or its
     * close button is present.
     */
    fun loadSwipeAd(adViewContainer: RelativeLayout, ressortTitle: String, adCallback: AdCallback) {
        if (adViewContainer.childCount == 0) {
            with(adViewContainer) {
                addView(createSwipeAdView(this, ressortTitle, adCallback))
            }
        }
    }

    /**
     * Stored values are compared with enum ordinals, so reordering BannerAdLevel or AccessLevel2
     * changes which stored numbers match. METERED shows ads only at access level NONE, unknown
     * levels and settings hide them, and FORCE shows them.
     */
    fun showRessortAds(): Boolean {
        val adSettings = preferencesDataSource.getAdSettings()
        return when (adSettings) {
            AdSettings.USER.value -> {
                val bannerAdLevel = preferencesDataSource.getBannerAdLevel()
                when (bannerAdLevel) {
                    BannerAdLevel.NONE.ordinal -> false
                    BannerAdLevel.METERED.ordinal -> preferencesDataSource.getAccessLevel() == AccessLevel2.NONE.ordinal
                    BannerAdLevel.ALL.ordinal -> true
                    else -> false
                }
            }

            AdSettings.DISABLE.value -> false
            AdSettings.FORCE.value -> true
            else -> false
        }
    }

    /**
     * Implemented by the swipe ad host: destroyRessort is called on a load failure or a "noad"
     * event, and nextPage or previousPage from the close button.
     */
    interface AdCallback {
        fun destroyRessort()
        fun nextPage()
        fun previousPage()
    }

    interface LoadAdCallback {
        fun onAd(adView: AdManagerAdView, size: String)
        fun onNoAd()
    }
}
