/*
 * Pairs an optional DetailsTypeChooser with a bidder UUID; create always returns null, so this
 * factory yields no adapter.
 */
package p.haeg.adnetwork

class BidderInfo(
    val detailsTypeChooser: DetailsTypeChooser?,
    val bidderUuid: String
) : AdAdapterFactory {

    override fun create(adNetworkParams: AdNetworkParams): BidderAdapter? {
        return null
    }
}
