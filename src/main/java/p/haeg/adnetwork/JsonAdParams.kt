package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Ad parameters backed by a JSON object.
 */
class JsonAdParams(json: JSONObject = JSONObject()) : JsonObject(json, true, true)
