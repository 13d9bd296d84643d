package p.haeg.adnetwork

/**
 * Player extractor that looks up the ad's player object by reflection
 * and calls its `setIsQuiet(true)`.
 */
class QuietMediaPlayer(playerParams: PlayerParams) : PlayerExtractor(playerParams),
    AdLifecycleObserver {

    init {
        // Registers for lifecycle events so that destroy releases the extractor.
        registerObserver()
    }

    override fun onEvent(targetObject: Any?, callback: PlayerCallback) {
        if (PlayerSupport.isSupported() && targetObject != null) {
            ObjectFactory.findObjectWithMethod("setIsQuiet", targetObject, 4)?.let { player ->
                try {
                    val method =
                        player.javaClass.methods.filter { it.name == "setIsQuiet" }.getOrNull(0)
                    method?.invoke(player, true)
                } catch (e: Exception) {
                    // The player is left as it is when the call fails
                }
            }
        }
    }

    override fun onClear() {
        release()
    }
}
