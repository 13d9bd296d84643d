/*
 * Fixes AbstractMediationAdapter's type parameter to Any and passes the mediation parameters
 * straight through.
 */
package p.haeg.adnetwork

internal class MediationParamsAdapter3(mediationParams: MediationParams) :
    AbstractMediationAdapter<Any>(mediationParams)
