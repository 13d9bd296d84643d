/*
 * Converts UserExternalTypedData to and from a JSON object with the keys "type", "id" and
 * "profile". One string adapter serves both "type" and "id", and a list adapter reads "profile"
 * into items. Each field has a null flag, so fromJson records one message per bad field whether it
 * is explicitly null or absent. All three fields are required, and any message makes the method
 * report through Errors.fail and return null.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import errors.Errors
import app.json.JsonUtils

internal class UserExternalTypedDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserExternalTypedData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val itemsAdapter: JsonAdapter<List<ExternalTypedItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ExternalTypedItem::class.java), emptySet(), "items")

  override fun fromJson(reader: JsonReader): UserExternalTypedData? {
    var msg: Set<String> = JsonUtils.emptySetFor(reader)
    var typeWasNull = false
    var type: String? = null
    var idWasNull = false
    var id: String? = null
    var itemsWereNull = false
    var items: List<ExternalTypedItem>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val parsedType = stringAdapter.fromJson(reader)
          if (parsedType == null) {
            msg = JsonUtils.messageSetWithMessage("type", "type", reader, msg)
            typeWasNull = true
          } else {
            type = parsedType
          }
        }
        1 -> {
          val parsedId = stringAdapter.fromJson(reader)
          if (parsedId == null) {
            msg = JsonUtils.messageSetWithMessage("id", "id", reader, msg)
            idWasNull = true
          } else {
            id = parsedId
          }
        }
        2 -> {
          val parsedItems = itemsAdapter.fromJson(reader)
          if (parsedItems == null) {
            msg = JsonUtils.messageSetWithMessage("items", "profile", reader, msg)
            itemsWereNull = true
          } else {
            items = parsedItems
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (typeWasNull || type != null) {
    } else {
      msg = JsonUtils.messageSetWithCause("type", "type", reader, msg)
    }
    // Worked example: {"type":"t","profile":[]} leaves id null and idWasNull false, so only this
    // check adds a message and the whole result is null.
    if (idWasNull || id != null) {
    } else {
      msg = JsonUtils.messageSetWithCause("id", "id", reader, msg)
    }
    if (itemsWereNull || items != null) {
    } else {
      msg = JsonUtils.messageSetWithCause("items", "profile", reader, msg)
    }
    return if (msg.isEmpty()) {
      // The !! calls hold here because an empty message set means all three fields were read as
      // non-null values.
      UserExternalTypedData(type!!, id!!, items!!)
    } else {
      Errors.fail(msg.joinToString("\n"))
      null
    }
  }

  override fun toJson(writer: JsonWriter, value: UserExternalTypedData?) {
    if (value == null) {
      throw NullPointerException()
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("profile")
    itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserExternalTypedData)"
}
