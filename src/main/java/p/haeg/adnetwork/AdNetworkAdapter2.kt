package p.haeg.adnetwork

/** [AdAdapter] under the name the network adapters of the bidding generation extend. */
abstract class AdNetworkAdapter2(
    params: MediationAdSession,
    featuresController: FeaturesController?,
    doTrackAdClosedExternally: Boolean
) : AdAdapter(params, featuresController, doTrackAdClosedExternally)
