package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

/** Where [ExoPlayerVolumeTracker] looks for an ad's player: how long it polls, and how deep in the ad it searches. */
interface VolumeTrackerConfig {
    val dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails?
    val reflectionConfig: RefGenericConfigAdNetworksDetails
}
