/*
 * Contract for types that serialize themselves into an org.json JSONObject.
 */
package p.haeg.adnetwork

import org.json.JSONObject

interface JsonWritable {
    fun toJSON(): JSONObject
}
