/*
 * Converts UserExternalTypedDataResponse to and from a JSON object whose "data" array holds
 * UserExternalTypedData entries, each parsed by the element adapter that Moshi resolves for that
 * type. An absent "data" key yields an empty list. An explicit null adds a message, after which
 * fromJson hands the messages to Errors.fail and returns null.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import errors.Errors
import app.json.JsonUtils

internal class UserExternalTypedDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserExternalTypedDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val itemsAdapter: JsonAdapter<List<UserExternalTypedData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, UserExternalTypedData::class.java), emptySet(), "items")

  override fun fromJson(reader: JsonReader): UserExternalTypedDataResponse? {
    var msg: Set<String> = JsonUtils.emptySetFor(reader)
    var items: List<UserExternalTypedData>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val parsed = itemsAdapter.fromJson(reader)
          if (parsed == null) {
            // The property name "items" and the JSON name "data" differ here, matching the
            // @Json(name = "data") mapping on the model.
            msg = JsonUtils.messageSetWithMessage("items", "data", reader, msg)
          } else {
            items = parsed
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (msg.isEmpty()) {
      UserExternalTypedDataResponse(items ?: emptyList())
    } else {
      Errors.fail(msg.joinToString("\n"))
      null
    }
  }

  override fun toJson(writer: JsonWriter, value: UserExternalTypedDataResponse?) {
    if (value == null) {
      // Serialization requires a non-null response and throws NullPointerException otherwise.
      throw NullPointerException()
    }
    writer.beginObject()
    writer.name("data")
    itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserExternalTypedDataResponse)"
}
