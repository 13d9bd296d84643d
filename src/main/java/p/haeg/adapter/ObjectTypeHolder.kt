package p.haeg.adapter

/** The kind of ad object an adapter looks for. */
class ObjectTypeHolder(val type: AdObjectType)
