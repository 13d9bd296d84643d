package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

/** The SDK that mediated a session's ad (the network itself when none did). */
object AdSdkResolver {
    @JvmStatic
    fun resolveSdk(session: MediationAdSession): AdSdk = session.mediatorExtraData.mediatorSdk ?: session.adSdk
}
