package com.prirador.shared.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Gson deserializer that accepts JSON values as numbers (e.g., `500`) or strings (e.g., `"500"`).
 *
 * - numeric primitive -> Int
 * - string primitive -> parsed as Int (null/blank strings become null)
 * - null/missing -> null
 */
internal class FlexibleIntDeserializer : JsonDeserializer<Int?> {
    /**
     * Fractional numbers are truncated by Gson (`5.7` gives 5), whereas the string `"5.7"` is
     * rejected.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Int? {
        if (json == null || json.isJsonNull) return null

        // Throws IllegalStateException for JSON objects and arrays, so only a boolean primitive
        // reaches the final throw.
        val primitive = json.asJsonPrimitive
        when {
            primitive.isNumber -> return primitive.asInt
            primitive.isString -> {
                val stringValue = primitive.asString
                if (stringValue.isBlank()) return null
                // Only plain integer text parses; `" 500"` or `"12.0"` fail instead of being
                // coerced.
                return stringValue.toIntOrNull() ?: throw JsonParseException("Cannot parse '$stringValue' as Int")
            }
        }

        throw JsonParseException("Expected Int or String, got ${json::class.java.simpleName}")
    }
}
