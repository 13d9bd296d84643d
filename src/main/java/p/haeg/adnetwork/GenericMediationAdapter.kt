/*
 * Declares an internal mediation adapter that adds nothing to its base class.
 */
package p.haeg.adnetwork

internal class GenericMediationAdapter internal constructor(
    mediationParams: MediationParams,
) : AbstractMediationAdapter<Any>(mediationParams)
