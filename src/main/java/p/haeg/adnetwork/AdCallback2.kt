package p.haeg.adnetwork

/** The engine's other name for a network adapter's listener. */
typealias AdCallback2 = AdNetworkListener
