/*
 * Factory that returns a new MintegralAdapter for every session, whatever its content.
 */
package p.haeg.adnetwork

class DefaultAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        return MintegralAdapter(adNetworkParams)
    }
}
