package p.haeg.adnetwork

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import p.haeg.adapter.SdkConfig

/** Whether the SDK can verify an ad now: the reason it cannot, from its initialization state, or null when it can. */
object VerificationManager {
    @JvmStatic
    fun getNotVerifyReason(): DirectMediationAdNotVerifyReason? = when (SdkConfig.getInitializationState()) {
        InitializationState.InitializationSucceeded -> null
        InitializationState.Initializing -> DirectMediationAdNotVerifyReason.NOT_ANALYZED_INITIALIZATION_IN_PROGRESS
        else -> DirectMediationAdNotVerifyReason.NOT_ANALYZED_SDK_NOT_INITIALIZED
    }
}
