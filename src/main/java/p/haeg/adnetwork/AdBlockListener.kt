/*
 * Single-method callback that receives the reasons an ad was blocked.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason

fun interface AdBlockListener {
    fun onAdBlocked(adBlockReasons: Array<AdBlockReason>)
}
