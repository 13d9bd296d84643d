package p.haeg.adnetwork

import com.mibefen.sdk.engine.MibeFen

/** Who the SDK is for: its id is the host app's key the SDK was started with (empty before the start). */
object AdIdProvider {
    val id: String
        get() = MibeFen.getConfiguration()?.appKey.orEmpty()
}
