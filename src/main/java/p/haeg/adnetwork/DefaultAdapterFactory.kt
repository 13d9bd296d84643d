package p.haeg.adnetwork

class DefaultAdapterFactory : AdNetworkFactory5 {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        // Every session gets Unity's rewarded adapter, whatever its format: its one caller, LevelPlayAdapter, finds
        // ironSource's "rewardedVideo-UnityAds" adapter.
        return UnityRewardedAdapter(adNetworkParams)
    }
}
