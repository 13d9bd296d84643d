/*
 * Returns the session's ad object for every SDK and supplies no parameter bundle. Adapter creation
 * is delegated to a new BannerAdapterFactory for the same session.
 */
package p.haeg.adnetwork

internal class PassThroughObjectProvider(private val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    override fun createAdObject(): Any? =
        when (adNetworkParams.mediatorExtraData.adSdk) {
            else -> adNetworkParams.ad
        }

    override fun createParams(): AdDataBundle? {
        return null
    }

    override fun createAdapter(): AdNetworkListener? {
        return BannerAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun getParams(): MediationAdSession {
        return adNetworkParams
    }

}
