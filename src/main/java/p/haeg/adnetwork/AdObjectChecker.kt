package p.haeg.adnetwork

import adobject.SdkAdObject

/**
 * Whether the SDK analyses an ad object as the mediator's own ad: one that holds no partner SDK's ad object in its
 * fields (such an ad is the partner's, followed through `ThirdPartyAdBridge`).
 */
object AdObjectChecker {
    @JvmStatic
    fun isSupported(adObject: Any): Boolean = ViewCreator.findFieldOfType(SdkAdObject::class.java, adObject, 0) == null
}
