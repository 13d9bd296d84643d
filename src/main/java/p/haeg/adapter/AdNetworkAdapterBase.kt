package p.haeg.adapter

import p.haeg.adnetwork.AdAdapter
import p.haeg.adnetwork.FeaturesController
import p.haeg.adnetwork.MediationAdSession

/** [AdAdapter] under the name the `p/haeg/adapter` fullscreen adapters extend. */
abstract class AdNetworkAdapterBase(
    params: MediationAdSession,
    featureManager: FeaturesController?,
    shouldRelocateAdView: Boolean
) : AdAdapter(params, featureManager, shouldRelocateAdView)
