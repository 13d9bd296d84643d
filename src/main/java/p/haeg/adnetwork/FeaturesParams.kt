package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 *
 * Holder of the parameters used by the ad features
 * @param eventBus - EventBus instance
 * @param coroutineScope - Coroutine scope
 * @param adSdk - Ad SDK for current network
 * @param displayActivityClassNameList - list of Activity class names
 * @param presentationAdFormat - Ad Format
 * @param mediationSdk - Ad SDK used as mediator
 * @param adUnitId - Ad unit id
 * @param playerMuter - player muter
 * @param getForegroundClosableObject - provider of the closable object in the foreground
 */
data class FeaturesParams(
    var eventBus: EventBus?,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val adSdk: AdSdk,
    val displayActivityClassNameList: List<String>,
    val presentationAdFormat: AdFormat,
    val mediationSdk: AdSdk,
    val adUnitId: String?,
    var playerMuter: AdLifecycleObserver? = ObserverHandler(),
    var getForegroundClosableObject: (() -> Any?)? = null
) {
    fun release() {
        // The muter is released before its reference is dropped; every step is null-safe, so a
        // second call does nothing more.
        playerMuter?.release()
        getForegroundClosableObject = null
        playerMuter = null
        eventBus = null
    }
}
