package p.haeg.adapter

/** The SDK's settings for the ads it watches, kept in its preferences. */
internal object ConfigStore {
    private const val MUTE_AUTO_PLAY = "mute_auto_play"

    /** Whether video ads start muted; false until set. */
    fun muteAutoPlay(): Boolean = SdkServices.preferences().getBoolean(MUTE_AUTO_PLAY, false)
}
