/*
 * Mediation adapter over Any that adds nothing to AbstractMediationAdapter.
 */
package p.haeg.adnetwork

class DefaultMediationAdapter(mediationParams: MediationParams) : AbstractMediationAdapter<Any>(mediationParams)
