package p.haeg.adnetwork

/** The SDK-wide registry the adapters share; here the event bus of the app's foreground activity changes, once set. */
object AdNetworkProtocolRegistry {
    var foregroundEventBus: EventBus? = null

    /** The host's own source of ad revenue, once one registers; until then the networks' revenue is read by the SDK. */
    var revenueProvider: Any? = null

    /** Whether the SDK asks the v10 API for its config; nothing in the app switches it on. */
    fun isV10Api(): Boolean = false

    /** Whether one events rate ("e_r" of the SDK config) stands for every format's sampling rate. */
    fun isGlobalRateEnabled(): Boolean = SdkComponents.configStore.toJson().has("e_r")
}
