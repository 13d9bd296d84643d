package p.haeg.adnetwork

data class AdFilterData(
    val advertiserId: String?,
    val adUnitId: String?,
    val width: Int?,
    val height: Int?,
    val lineItemId: String?,
    val orderId: String?,
    val creativeId: String?,
    val custImp: String?,
    val cust1: String?,
    val cust2: String?,
    val cust3: String?,
) {


    /**
     * Reads the config on every call, so changes to the filtered advertiser list also apply to
     * existing instances.
     */
    fun isFiltered(): Boolean {
        return AdSdkManager.getFilteredAdvertiserIds().contains(advertiserId)
    }

    /** Whether the ad's filter data was read (it names the advertiser or the creative). */
    fun isValid(): Boolean = advertiserId != null || creativeId != null
}
