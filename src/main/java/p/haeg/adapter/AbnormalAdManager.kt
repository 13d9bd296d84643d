/*
 * Records the app's return timestamp and uploads stored abnormal-ad entries, each on a coroutine
 * launched in the shared ScopeProvider scope so callers never block. Uploads loop over batches
 * from the store. A batch is deleted only when its send callback reports success.
 */
package p.haeg.adapter

import p.haeg.adnetwork.ScopeProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object AbnormalAdManager {
    private val storage by lazy { AbnormalAdStore.getInstance() }

    fun updateReturnToAppTimestamp(
        timestamp: Long,
        scopeDispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        ScopeProvider.scope.launch(scopeDispatcher) {
            storage.markRecentKilled(timestamp)
        }
    }


    fun sendData(scopeDispatcher: CoroutineDispatcher) {
        ScopeProvider.scope.launch(scopeDispatcher) {
            var hasNewKillRecorded = true
            // Sends stored entries batch by batch while the store reports more to send
            while (isActive && hasNewKillRecorded) {
                val recentAds = storage.queryRecentAds()
                val entries = recentAds.second
                // An empty batch ends the coroutine at once, even if the previous batch reported
                // more pending.
                if (entries.isEmpty()) return@launch
                // The pair's first value decides whether another pass runs after this one.
                hasNewKillRecorded = recentAds.first
                RequestSender.send(AbnormalAdsRequest(entries)) { success, _, _ ->
                    when (success) {
                        RequestResult.SUCCESS -> storage.deleteOldAds(entries)
                        // A failed send cancels the whole launching coroutine, so the isActive
                        // check stops later batches and the current entries stay stored.
                        RequestResult.FAILURE,
                        RequestResult.FAILURE_AND_STOP,
                        -> this@launch.cancel()
                        else -> {}
                    }
                }
            }
        }
    }
}
