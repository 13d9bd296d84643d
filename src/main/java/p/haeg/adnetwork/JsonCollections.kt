/*
 * Converts org.json objects, arrays and JSON text into Kotlin maps, lists and sets. Every helper
 * except decodeInto catches JSONException, logs it through AdLogger.logException and returns an
 * empty collection or null instead of throwing. The String overloads parse the text and then call
 * the JSONArray overloads.
 */
package p.haeg.adnetwork

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import p.haeg.adapter.AdLogger

object JsonCollections {
    @JvmStatic
    fun toStringMap(jsonObject: JSONObject?): Map<String, String> {
        if (jsonObject == null) {
            return emptyMap()
        }
        return try {
            val map = LinkedHashMap<String, String>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject.optString(key)
                // Entries whose key or string value is blank are dropped, and non-string values
                // keep their text form: {"a":"x","b":"","n":5} gives {a=x, n=5}, in the order
                // keys() returned them.
                if (key != null && !key.isBlank() && value != null && !value.isBlank()) {
                    map[key] = value
                }
            }
            map
        } catch (e: JSONException) {
            AdLogger.logException(e)
            emptyMap()
        }
    }

    @JvmStatic
    fun toLongList(jsonArray: JSONArray): ArrayList<Long> {
        return try {
            val list = ArrayList<Long>(jsonArray.length())
            // One element that getLong cannot read discards the whole list: [1,2,"x"] gives an
            // empty list, not [1,2].
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray.getLong(i))
            }
            list
        } catch (e: JSONException) {
            AdLogger.logException(e)
            ArrayList()
        }
    }

    @JvmStatic
    fun toBooleanMap(json: String?): Map<String, Boolean> {
        if (json != null && !json.isBlank()) {
            return try {
                val jsonObject = JSONObject(json)
                val map = LinkedHashMap<String, Boolean>()
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (key != null && !key.isBlank()) {
                        // optBoolean gives false for values it cannot read as a boolean, so
                        // {"a":true,"b":1} gives {a=true, b=false}.
                        map[key] = jsonObject.optBoolean(key)
                    }
                }
                map
            } catch (e: JSONException) {
                AdLogger.logException(e)
                emptyMap()
            }
        }
        return emptyMap()
    }

    /**
     * Malformed text is caught here. Bad elements in valid JSON are caught inside the JSONArray
     * overload, so both cases end in an empty list.
     */
    @JvmStatic
    fun toLongList(text: String): ArrayList<Long> {
        return try {
            toLongList(JSONArray(text))
        } catch (e: JSONException) {
            AdLogger.logException(e)
            ArrayList()
        }
    }

    @JvmStatic
    fun toIntSet(jsonArray: JSONArray): Set<Int> {
        return try {
            // The HashSet drops duplicates and order, so [3,3,1] gives {1,3}.
            val set = HashSet<Int>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                set.add(jsonArray.getInt(i))
            }
            set
        } catch (e: JSONException) {
            AdLogger.logException(e)
            emptySet()
        }
    }

    @JvmStatic
    fun toIntSet(text: String): Set<Int> {
        return try {
            toIntSet(JSONArray(text))
        } catch (e: JSONException) {
            AdLogger.logException(e)
            emptySet()
        }
    }

    /**
     * Unlike its neighbours this lets JSONException escape. Elements decoded before a failing
     * element stay in `to`, so a caller that catches the error may hold a partly filled
     * collection.
     */
    @JvmStatic
    @Throws(JSONException::class)
    inline fun <T : Any?> decodeInto(
        jsonArray: JSONArray,
        to: MutableCollection<T>,
        crossinline decoder: (jsonObject: JSONObject) -> T
    ) {
        for (i in 0 until jsonArray.length()) {
            to.add(decoder(jsonArray.getJSONObject(i)))
        }
    }
    @JvmStatic
    fun <T, R> mapArray(
        jsonArray: JSONArray?, getter: ThrowingBiFunction<JSONArray, Int, T>, mapper: (T) -> R
    ): List<R>? {
        // A null array gives null, while an empty array gives an empty list, so callers can tell
        // the two apart.
        if (jsonArray == null) {
            return null
        }
        val list = ArrayList<R>()
        return try {
            for (i in 0 until jsonArray.length()) {
                // A JSONException from the getter or the mapper turns the whole result into null,
                // not a partial list. Other exceptions are not caught.
                list.add(mapper(getter.apply(jsonArray, i)))
            }
            list
        } catch (e: JSONException) {
            AdLogger.logException(e)
            null
        }
    }
    @JvmStatic
    fun <T, R> mapFilterArray(
        jsonArray: JSONArray?,
        getter: ThrowingBiFunction<JSONArray, Int, T>,
        mapper: (T) -> R,
        predicate: (R) -> Boolean
    ): List<R>? {
        if (jsonArray == null) {
            return null
        }
        val list = ArrayList<R>()
        return try {
            for (i in 0 until jsonArray.length()) {
                val mapped = mapper(getter.apply(jsonArray, i))
                // The predicate tests the mapped value, not the raw element, and failures follow
                // the same null rule as mapArray.
                if (predicate(mapped)) {
                    list.add(mapped)
                }
            }
            list
        } catch (e: JSONException) {
            AdLogger.logException(e)
            null
        }
    }
}
