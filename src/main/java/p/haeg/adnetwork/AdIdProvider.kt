package p.haeg.adnetwork

import android.os.SystemClock
import com.mibefen.sdk.engine.MibeFen

/** Who the SDK is for: its id is the host app's key the SDK was started with (empty before the start). */
object AdIdProvider {
    val id: String
        get() = MibeFen.getConfiguration()?.appKey.orEmpty()

    /** The user agent of the ad web views, as the last one seen gave it. */
    @Volatile
    var userAgent: String? = null

    private val startedAt = SystemClock.elapsedRealtime()

    /** The seconds since the SDK's session (this process's use of it) began. */
    fun getSessionDuration(): Long = (SystemClock.elapsedRealtime() - startedAt) / 1000

    /** Whether the SDK was started (it has an app key), so what it learns of the device is kept. */
    fun isEnabled(): Boolean = id.isNotEmpty()
}
