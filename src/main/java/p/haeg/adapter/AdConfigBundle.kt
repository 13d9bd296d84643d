/*
 * Builds a set of per-format ad network settings objects from one JSON configuration, and answers
 * refresh, retry and timeout queries through a base config. The constructor picks the sub-object
 * stored under the ad format key. initAll then turns each named key of that sub-object into one
 * details object, each built with its own fixed numbers. BaseConfigSet gets the whole JSON and the
 * format, with "rewarded" used when the format is null. Every details field is lateinit, so none
 * can be read until initAll has run.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails

import org.json.JSONObject

internal open class AdConfigBundle(obj: JSONObject?, adFormat: String?) : ConfigProvider {
    private val baseConfig = BaseConfigSet(obj, adFormat ?: "rewarded")
    lateinit var biddingInfoObj: RefGenericConfigAdNetworksDetails
    lateinit var biddingDataObj: RefGenericConfigAdNetworksDetails
    private lateinit var loaderBannerInfoObj: RefGenericConfigAdNetworksDetails
    private lateinit var loaderBannerDataObj: RefGenericConfigAdNetworksDetails
    private lateinit var biddingTimeoutConfig: RefGenericConfigAdNetworksDetails
    private lateinit var notifyDataObj: RefGenericConfigAdNetworksDetails
    private lateinit var showLoadObj: RefGenericConfigAdNetworksDetails
    lateinit var weakRefObj: RefGenericConfigAdNetworksDetails
    lateinit var expirationObj: RefGenericConfigAdNetworksDetails
    private lateinit var rewardedJsonObj: RefJsonConfigAdNetworksDetails

    /**
     * Starts as an empty object and stays so when the JSON is null or lacks the format key, so
     * every optJSONObject lookup below then yields null. This declaration must stay above the init
     * block, because initializers run in text order and initAll reads it.
     */
    private var formatConfig: JSONObject? = JSONObject()

    init {
        obj?.let {
            // The key is adFormat as given, not the "rewarded" default that baseConfig received.
            if (it.has(adFormat)) {
                formatConfig = it.optJSONObject(adFormat)
            }
        }
        // Runs from the constructor, and initAll is open, so a subclass override runs here before
        // that subclass's own property initializers.
        initAll()
    }

    fun initBiddingDataObj() {
        biddingDataObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("b_d_obj"),
            7,
            0,
            0,
            null
        )
    }

    fun initBiddingInfoObj() {
        biddingInfoObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("b_i_obj"),
            3,
            0,
            0,
            null
        )
    }

    fun initBiddingTimeoutConfig() {
        biddingTimeoutConfig = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("b_t_d_c"),
            30,
            50,
            3,
            null
        )
    }

    fun initExpirationObj() {
        expirationObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("exp_obj"),
            3,
            0,
            0,
            null
        )
    }

    fun initLoaderBannerData() {
        loaderBannerDataObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("l_b_d_obj"),
            5,
            0,
            0,
            null
        )
    }

    fun initLoaderBannerInfo() {
        loaderBannerInfoObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("l_b_i_obj"),
            5,
            0,
            0,
            null
        )
    }

    fun initNotifyData() {
        notifyDataObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("n_d_obj"),
            6,
            0,
            0,
            null
        )
    }

    /**
     * Each call only assigns its own field from formatConfig, so the order does not matter, and
     * calling this again replaces every object.
     */
    open fun initAll() {
        initBiddingInfoObj()
        initBiddingDataObj()
        initLoaderBannerInfo()
        initLoaderBannerData()
        initBiddingTimeoutConfig()
        initNotifyData()
        initShowLoad()
        initWeakRef()
        initExpirationObj()
        initRewardedJson()
    }

    fun initRewardedJson() {
        rewardedJsonObj = RefJsonConfigAdNetworksDetails(
            formatConfig?.optJSONObject("rv_j_d")
        )
    }

    fun initShowLoad() {
        showLoadObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("s_l_obj"),
            7,
            0,
            0,
            null
        )
    }

    fun initWeakRef() {
        weakRefObj = RefGenericConfigAdNetworksDetails(
            formatConfig?.optJSONObject("wr_obj"),
            0,
            0,
            0,
            null
        )
    }

    /**
     * The three getters forward to baseConfig and never read formatConfig.
     */
    override fun getRefreshInterval(): Int = baseConfig.getRefreshInterval()

    override fun getMaxRetries(): Int = baseConfig.getMaxRetries()

    override fun getTimeout(): Int = baseConfig.getTimeout()
}
