package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason

/** Tells whether a block event names any reason (each reason is one of the app-experience rules). */
object AdBlockChecker {
    @JvmStatic
    fun check(reasons: Array<AdBlockReason>?): Boolean = !reasons.isNullOrEmpty()
}
