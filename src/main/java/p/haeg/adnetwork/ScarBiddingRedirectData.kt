/*
 * Holds a redirect's adapter name and raw tag, plus a one-shot pending flag.
 */
package p.haeg.adnetwork

data class ScarBiddingRedirectData(
    val adapterName: String? = null,
    private var rawTag: String? = null,
) {
    private var redirectPending: Boolean = true

    fun getRawTag(): String? = rawTag

    fun hasRawTag(): Boolean = !rawTag.isNullOrBlank()

    /**
     * Returns true only on the first call; every later call returns false.
     */
    fun consumeRedirectPending(): Boolean {
        return if (redirectPending) {
            redirectPending = false
            true
        } else false
    }

    fun clearRawTag() {
        rawTag = null
    }
}
