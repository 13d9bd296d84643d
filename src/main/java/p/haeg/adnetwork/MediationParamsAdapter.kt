package p.haeg.adnetwork

/**
 * Adapter for AbstractMediationAdapter that handles MediationParams.
 */
class MediationParamsAdapter(mediationParams: MediationParams) : AbstractMediationAdapter<Any?>(mediationParams)
