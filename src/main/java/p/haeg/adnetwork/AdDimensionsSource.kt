package p.haeg.adnetwork

/** A network's ad config, as a reward interceptor is handed it. */
interface AdDimensionsSource
