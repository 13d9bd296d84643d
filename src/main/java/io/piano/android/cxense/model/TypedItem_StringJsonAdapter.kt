/*
 * Converts TypedItem.String to and from a JSON object that holds one "value" string. Reading
 * tracks whether "value" was absent or explicitly null and records a message in either case. The
 * item is built only when no message was gathered; otherwise the method reports through
 * Errors.fail and returns null.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import errors.Errors
import app.json.JsonUtils

class TypedItem_StringJsonAdapter(moshi: Moshi) : JsonAdapter<TypedItem.String>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

  override fun fromJson(reader: JsonReader): TypedItem.String? {
    var msg: Set<String> = JsonUtils.emptySetFor(reader)
    // Set when "value" is present but null, so the missing-field check below does not add a second
    // message for the same key.
    var valueWasNull = false
    var value: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val parsed = stringAdapter.fromJson(reader)
          if (parsed == null) {
            msg = JsonUtils.messageSetWithMessage("value_", "value", reader, msg)
            valueWasNull = true
          } else {
            value = parsed
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (valueWasNull || value != null) {
    } else {
      msg = JsonUtils.messageSetWithCause("value_", "value", reader, msg)
    }
    return if (msg.isEmpty()) {
      // The !! holds because an empty message set means value was assigned a non-null string.
      TypedItem.String(value!!)
    } else {
      Errors.fail(msg.joinToString("\n"))
      null
    }
  }

  override fun toJson(writer: JsonWriter, value: TypedItem.String?) {
    if (value == null) {
      throw NullPointerException()
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TypedItem.String)"
}
