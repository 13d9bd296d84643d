/*
 * A concrete AbstractMediationAdapter over Any that adds nothing and passes its params to the base
 * class.
 */
package p.haeg.adnetwork

internal class MediationAdWrapper(mediationParams: MediationParams) : AbstractMediationAdapter<Any>(mediationParams)
