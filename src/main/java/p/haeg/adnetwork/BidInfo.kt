package p.haeg.adnetwork

/** A header-bidding bid's details as an extractor read them: who bid, through what, at what price, for which creative. */
data class BidInfo(
    val bidder: String? = null,
    val source: String? = null,
    val cpm: Double? = null,
    val currency: String? = null,
    val creativeId: String? = null
)
