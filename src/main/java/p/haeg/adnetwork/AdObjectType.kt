package p.haeg.adnetwork

/** The engine's files name the ad-object kinds in this package; they are the SDK's one list in p.haeg.adapter. */
typealias AdObjectType = p.haeg.adapter.AdObjectType
