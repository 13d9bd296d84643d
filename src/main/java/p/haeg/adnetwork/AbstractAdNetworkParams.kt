package p.haeg.adnetwork

/** [AdAdapter] under the name the player-based (VAST, native video) adapters extend. */
abstract class AbstractAdNetworkParams(
    params: MediationAdSession,
    featuresController: FeaturesController?,
    doTrackAdClosedExternally: Boolean
) : AdAdapter(params, featuresController, doTrackAdClosedExternally)
