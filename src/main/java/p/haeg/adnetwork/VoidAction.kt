package p.haeg.adnetwork

/** A callback with no argument and no result (a feature's "done"). */
typealias VoidAction = () -> Unit
