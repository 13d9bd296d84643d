/*
 * Binds AbstractMediationAdapter to Any? and passes the mediation params through unchanged.
 */
package p.haeg.adnetwork

class ObjectAdAdapter(
    mediationParams: MediationParams
) : AbstractMediationAdapter<Any?>(
    mediationParams = mediationParams,
)
