/*
 * Holds the per-format settings of an ad network, read from one sub-object of a configuration
 * JSON. The constructor picks the sub-object named by adFormatConfigKey and builds a
 * RewardedAdConfig for the retry, timeout and ad-count values. It then calls initAllConfigs, which
 * fills each lateinit details field from its own key with fixed default arguments. initAllConfigs
 * is open and is called from init, so an override runs before the property initializers of any
 * subclass. The three AdDimensionsSource getters only delegate to adSettings.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

open class AdNetworkConfig(
    adsConfigJson: JSONObject?,
    adFormatConfigKey: String?
) :
    AdDimensionsSource {

    /**
     * Stays an empty object when the JSON or the key is null or the key is absent. In that case
     * every details field is built from a null sub-object. The field becomes null if the key holds
     * a value that isn't an object.
     */
    private var formatConfig: JSONObject? = JSONObject()
    private var adSettings: RewardedAdConfig

    init {
        adsConfigJson?.let { adConfig ->
            adFormatConfigKey?.let { formatKey ->
                if (adConfig.has(formatKey)) {
                    formatConfig = adConfig.optJSONObject(formatKey)
                }
            }
        }
        // The fallback to "rewarded" applies only to adSettings. When the key is null,
        // formatConfig stays empty.
        adSettings = RewardedAdConfig(adsConfigJson, adFormatConfigKey ?: "rewarded")
        // Must come after the formatConfig assignment, since every init method reads it. Reading
        // any details field before this call throws UninitializedPropertyAccessException.
        initAllConfigs()
    }

    internal lateinit var biddingDataObj: RefGenericConfigAdNetworksDetails

    internal lateinit var biddingInfoObj: RefGenericConfigAdNetworksDetails

    internal lateinit var lBiddingDataObj: RefGenericConfigAdNetworksDetails

    internal lateinit var lBiddingInfoObj: RefGenericConfigAdNetworksDetails

    internal lateinit var bidTimeoutObj: RefGenericConfigAdNetworksDetails

    internal lateinit var expirationObj: RefGenericConfigAdNetworksDetails

    internal lateinit var weakRefObj: RefGenericConfigAdNetworksDetails

    internal lateinit var sessionLogObj: RefGenericConfigAdNetworksDetails

    internal lateinit var noticeDataObj: RefGenericConfigAdNetworksDetails

    private lateinit var rewardedJsonObj: RefJsonConfigAdNetworksDetails


    /**
     * Each init method builds a fresh object, so calling one again re-reads formatConfig for that
     * field alone.
     */
    open fun initAllConfigs() {
        initBiddingInfo()
        initBiddingData()
        initLBiddingInfo()
        initLBiddingData()
        initBidTimeout()
        initNoticeData()
        initSessionLog()
        initWeakRef()
        initExpiration()
        initRewardedJson()
    }

    fun initRewardedJson() {
        // The only field built with the JSON details type instead of the generic one.
        rewardedJsonObj = RefJsonConfigAdNetworksDetails(formatConfig?.optJSONObject("rv_j_d"))
    }

    fun initSessionLog() {
        sessionLogObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("s_l_obj"), 7, 0, 0, null)
    }

    fun initNoticeData() {
        noticeDataObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("n_d_obj"), 6, 0, 0, null)
    }

    fun initWeakRef() {
        weakRefObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("wr_obj"), 0, 0, 0, null)
    }

    fun initExpiration() {
        expirationObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("exp_obj"), 3, 0, 0, null)
    }

    fun initBidTimeout() {
        bidTimeoutObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("b_t_d_c"), 30,50,3, null)
    }

    fun initLBiddingInfo() {
        lBiddingInfoObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("l_b_i_obj"), 5, 0, 0, null)
    }

    fun initLBiddingData() {
        lBiddingDataObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("l_b_d_obj"), 5, 0, 0, null)
    }


    fun initBiddingInfo() {
        biddingInfoObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("b_i_obj"), 3, 0, 0, null)
    }

    fun initBiddingData() {
        biddingDataObj = RefGenericConfigAdNetworksDetails(formatConfig?.optJSONObject("b_d_obj"), 7, 0, 0, null)
    }

    /**
     * All three getters forward to the RewardedAdConfig built in init.
     */
    override fun getRetryLimit(): Int {
        return adSettings.getRetryLimit()
    }

    override fun getTimeoutMillis(): Int {
        return adSettings.getTimeoutMillis()
    }

    override fun getMaxAdCount(): Int {
        return adSettings.getMaxAdCount()
    }
}
