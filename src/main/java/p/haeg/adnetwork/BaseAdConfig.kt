package p.haeg.adnetwork

import org.json.JSONObject

/** The base of a network's per-format config: the network's config block and the format's key in it. */
open class BaseAdConfig(val json: JSONObject?, val adFormat: String?)
