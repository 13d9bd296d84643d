package p.haeg.adnetwork

/**
 * Interface for any factory that can create instances of [AdNetworkListener].
 */
interface AdAdapterFactory {

    /**
     * Creates an instance of an ad network adapter based on provided parameters.
     *
     * @param adNetworkParams The parameters used to construct the adapter.
     * @return An instance implementing [AdNetworkListener].
     */
    fun create(adNetworkParams: AdNetworkParams): AdNetworkListener
}
