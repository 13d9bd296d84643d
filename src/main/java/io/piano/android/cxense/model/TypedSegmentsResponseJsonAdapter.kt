/*
 * Converts TypedSegmentsResponse to and from a JSON object with one "segments" array, reading the
 * list through a Moshi adapter for List<Segment>. A missing "segments" key is allowed and becomes
 * an empty list. An explicit null produces a message, and that message makes fromJson call
 * Errors.fail and return null.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import errors.Errors
import app.json.JsonUtils

internal class TypedSegmentsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TypedSegmentsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("segments")

  private val segmentsAdapter: JsonAdapter<List<Segment>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Segment::class.java), emptySet(), "segments")

  override fun fromJson(reader: JsonReader): TypedSegmentsResponse? {
    var msg: Set<String> = JsonUtils.emptySetFor(reader)
    var segments: List<Segment>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val parsed = segmentsAdapter.fromJson(reader)
          if (parsed == null) {
            msg = JsonUtils.messageSetWithMessage("segments", "segments", reader, msg)
          } else {
            segments = parsed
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
      // For example, {} or {"other":1} gives an empty segment list, because the unknown key is
      // skipped and segments stays null.
      TypedSegmentsResponse(segments ?: emptyList())
    } else {
      Errors.fail(msg.joinToString("\n"))
      null
    }
  }

  override fun toJson(writer: JsonWriter, value: TypedSegmentsResponse?) {
    if (value == null) {
      throw NullPointerException()
    }
    writer.beginObject()
    writer.name("segments")
    // The "segments" key is always written, even when the list is empty.
    segmentsAdapter.toJson(writer, value.segments)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TypedSegmentsResponse)"
}
