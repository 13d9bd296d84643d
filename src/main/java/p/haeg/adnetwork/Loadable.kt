/*
 * Contract for an ad loaded by a suspending call, exposing readiness, expiry, dismissal and
 * destruction.
 */
package p.haeg.adnetwork

interface Loadable {
    suspend fun load(callback: SyncCallback): SyncStatus?
    val isReady: Boolean
    val expiry: Long
    fun dismiss()
    fun destroy()
}
