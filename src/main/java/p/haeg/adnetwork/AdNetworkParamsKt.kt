/*
 * Gives the receiver's adNetworkParams.loader, or null when the receiver or its params are null.
 */
package p.haeg.adnetwork

val AdLoaderBase?.details: ScarBiddingRedirectData?
    get() = this?.adNetworkParams?.loader
