/*
 * Tracks how long the app stays in the foreground and, when it returns after longer than the
 * configured session threshold, reports the stored ad records with that session's metadata and
 * starts a new session. Only the accumulated seconds and the time of the latest foreground are
 * kept in memory; "stltv" (session start), "ltltv" (last foreground or background time) and
 * "ltltvd" (accumulated seconds) are persisted through ConfigResolver. Foreground and background
 * handling run on IO coroutines and lock this object, so checking the previous session and writing
 * the new timestamps never interleave.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.engine.features.ltv.LtvMetaData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LtvSessionManager {
    private var lastForegroundTimestamp: Long? = null
    // Loaded from storage on the first foreground of the process
    private var sessionDuration: Int? = null

    fun onAppLaunched() {
        if (AdNetworkRegistryImpl.isRegistered()) {
            resetSessionTimestamps()
        }
    }

    private fun processLastSession() {
        val lastForegroundTimestamp = ConfigResolver.getInstance().getLong("ltltv", 0L)
        val sessionThreshold = SdkComponents.getSdkConfiguration().getSessionThreshold()
        if (isSessionExpired(lastForegroundTimestamp, sessionThreshold)) {
            sendLtvData(sessionThreshold)
        } else {
            // A null value means the stored duration has not been read in this process yet;
            // afterwards the in-memory total is authoritative.
            if (sessionDuration == null) {
                sessionDuration = ConfigResolver.getInstance().getInt("ltltvd", 0)
            }
        }
    }

    private fun isSessionExpired(lastAppForegroundTime: Long, appForegroundThreshold: Long): Boolean {
        // A stored timestamp of 0 (nothing recorded yet) never counts as expired; e.g. with a
        // 30000 ms threshold, a value written 40 s ago is expired.
        return lastAppForegroundTime > 0 && (System.currentTimeMillis() - lastAppForegroundTime) > appForegroundThreshold
    }

    private fun sendLtvData(sessionThreshold: Long) {
        val sessionStartTimestamp = ConfigResolver.getInstance().getLong("stltv", 0L)
        val ltvMetaData = LtvMetaData(
            ConfigResolver.getInstance().getInt("ltltvd", 0),
            sessionStartTimestamp,
            ConfigResolver.getInstance().getLong("ltltv", 0L),
            sessionThreshold
        )
        val foundAds = LtvTableRepository.getLtvAds()
        // With no stored ads nothing is sent and the session counters are left unchanged.
        if (foundAds.isEmpty()) return
        val ltvRequest = LtvRequest(ltvMetaData, foundAds)
        AdEndPointLoader.loadEndPoint(ltvRequest) { result, exception, ltvResponse ->
            submitLastSessionAds(foundAds, result, exception, ltvResponse)
        }
        // The reset runs as soon as the request is issued, without waiting for its callback.
        resetSessionTimestamps()
    }

    private fun resetSessionTimestamps() {
        ConfigResolver.getInstance().putLong("stltv", System.currentTimeMillis())
        ConfigResolver.getInstance().putInt("ltltvd", 0)
        sessionDuration = 0
    }

    /**
     * The response body and the error are ignored; only a successful status removes the ads that
     * were just sent.
     */
    private fun submitLastSessionAds(foundAds: List<LtvAd>, result: ResultStatus, exception: String?, ltvResponse: Any?) {
        // On success the second value is the raw response, so only the status tells a failure.
        if (result != ResultStatus.SUCCESS) return
        ScopeProvider.scope.launch(Dispatchers.IO) {
            LtvTableRepository.removeBoundaryAds(foundAds.toMutableList())
        }
    }

    fun onApplicationForegrounded() {
        if (!SdkComponents.getSdkConfiguration().isLtvEnabled()) return
        ScopeProvider.scope.launch(Dispatchers.IO) {
            synchronized(this@LtvSessionManager) {
                processLastSession()
                // Stored after processLastSession so the expiry check still sees the previous
                // session's timestamp.
                lastForegroundTimestamp = System.currentTimeMillis()
                ConfigResolver.getInstance().putLong("ltltv", lastForegroundTimestamp!!)
            }
        }
    }

    fun onApplicationBackgrounded() {
        if (!SdkComponents.getSdkConfiguration().isLtvEnabled()) return
        ScopeProvider.scope.launch(Dispatchers.IO) {
            synchronized(this@LtvSessionManager) {
                val currentTimestamp = System.currentTimeMillis()
                lastForegroundTimestamp?.let {
                    // Integer division drops partial seconds; e.g. a foreground at 1,000,000 ms
                    // and a background at 1,065,500 ms add 65 s, so an existing total of 120
                    // becomes 185.
                    val currentSessionDuration = (currentTimestamp - it) / 1000
                    sessionDuration = currentSessionDuration.toInt() + (sessionDuration ?: 0)
                    ConfigResolver.getInstance().putInt("ltltvd", sessionDuration!!)
                }
                // Written even when no foreground was seen in this process, so the next expiry
                // check measures from this background.
                ConfigResolver.getInstance().putLong("ltltv", currentTimestamp)
            }
        }
    }

    /**
     * The dispatcher can be overridden; by default the repository update runs on IO.
     */
    fun updateReturnToAppTimestamp(timestamp: Long, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        ScopeProvider.scope.launch(dispatcher) {
            LtvTableRepository.markReturned(timestamp)
        }
    }
}
