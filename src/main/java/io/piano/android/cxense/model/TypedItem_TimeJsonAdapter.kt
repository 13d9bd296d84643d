/*
 * Converts TypedItem.Time to and from a JSON object whose single "value" key holds a Date, using
 * whichever Date adapter the supplied Moshi resolves. Unknown keys are skipped, and an absent or
 * null "value" adds a message. Any message makes fromJson report through Errors.fail and return
 * null instead of building the item.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import errors.Errors
import app.json.JsonUtils
import java.util.Date

class TypedItem_TimeJsonAdapter(moshi: Moshi) : JsonAdapter<TypedItem.Time>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "value")

  override fun fromJson(reader: JsonReader): TypedItem.Time? {
    var msg: Set<String> = JsonUtils.emptySetFor(reader)
    var valueWasNull = false
    var value: Date? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val parsed = dateAdapter.fromJson(reader)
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
    // An explicit null, which is already reported, or a parsed date skips this branch, so only a
    // key that is missing altogether reaches messageSetWithCause.
    if (valueWasNull || value != null) {
    } else {
      msg = JsonUtils.messageSetWithCause("value_", "value", reader, msg)
    }
    return if (msg.isEmpty()) {
      TypedItem.Time(value!!)
    } else {
      Errors.fail(msg.joinToString("\n"))
      null
    }
  }

  override fun toJson(writer: JsonWriter, value: TypedItem.Time?) {
    if (value == null) {
      // Null items cannot be written; the adapter throws NullPointerException instead of emitting
      // a JSON null.
      throw NullPointerException()
    }
    writer.beginObject()
    writer.name("value")
    dateAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TypedItem.Time)"
}
