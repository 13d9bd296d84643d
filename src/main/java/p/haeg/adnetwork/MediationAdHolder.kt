/*
 * Fixes the mediation adapter's type parameter to Any and adds nothing beyond passing the params
 * on.
 */
package p.haeg.adnetwork

class MediationAdHolder(
    mediationParams: MediationParams,
) : AbstractMediationAdapter<Any>(mediationParams)
