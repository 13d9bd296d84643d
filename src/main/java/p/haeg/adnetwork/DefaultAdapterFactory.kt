package p.haeg.adnetwork

class DefaultAdapterFactory : AdNetworkFactory5 {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdCallback2 {
        // Every session gets a MintegralAdapter, whatever its format.
        return MintegralAdapter(adNetworkParams)
    }
}
