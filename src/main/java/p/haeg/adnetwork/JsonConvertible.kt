/*
 * Lets a type render itself as an org.json JSONObject through toJson.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal interface JsonConvertible {
    fun toJson(): JSONObject
}
