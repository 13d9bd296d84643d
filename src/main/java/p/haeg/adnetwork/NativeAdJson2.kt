package p.haeg.adnetwork

import org.json.JSONObject

/**
 * This passes the fixed label "native" to AdJsonBase and adds no behaviour of its own.
 */
class NativeAdJson2(obj: JSONObject) : AdJsonBase(obj, "native")
