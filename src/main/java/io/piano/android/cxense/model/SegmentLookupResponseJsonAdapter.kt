/*
 * Converts SegmentLookupResponse to and from a JSON object with the keys "segments" and
 * "segmentCompositionTrees", and hands each list to a Moshi adapter that is built once in the
 * constructor. Reading loops over the object's names, keeps the lists that are not null and
 * records a message for each explicit null. Unknown keys are skipped, and the method then either
 * builds the response or passes the messages to Errors.fail and returns null. Writing always emits
 * both keys.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import errors.Errors
import app.json.JsonUtils

class SegmentLookupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentLookupResponse>() {
  /**
   * The index order here matches the branches in fromJson: 0 is "segments", 1 is
   * "segmentCompositionTrees", and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("segments", "segmentCompositionTrees")

  private val segmentsAdapter: JsonAdapter<List<Segment>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Segment::class.java), emptySet(), "segments")

  private val compositionTreesAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "segmentCompositionTrees")

  override fun fromJson(reader: JsonReader): SegmentLookupResponse? {
    var msg: Set<String> = JsonUtils.emptySetFor(reader)
    var segments: List<Segment>? = null
    var segmentCompositionTrees: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val parsed = segmentsAdapter.fromJson(reader)
          // An explicit JSON null counts as an error rather than as absent, so {"segments": null}
          // yields null even though a missing key would be accepted.
          if (parsed == null) {
            msg = JsonUtils.messageSetWithMessage("segments", "segments", reader, msg)
          } else {
            segments = parsed
          }
        }
        1 -> {
          val parsed = compositionTreesAdapter.fromJson(reader)
          if (parsed == null) {
            msg = JsonUtils.messageSetWithMessage("segmentCompositionTrees", "segmentCompositionTrees", reader, msg)
          } else {
            segmentCompositionTrees = parsed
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
      // Properties missing from the JSON fall back to the constructor defaults
      when {
        segments != null && segmentCompositionTrees != null -> SegmentLookupResponse(segments, segmentCompositionTrees)
        segments != null -> SegmentLookupResponse(segments = segments)
        segmentCompositionTrees != null -> SegmentLookupResponse(segmentCompositionTrees = segmentCompositionTrees)
        else -> SegmentLookupResponse()
      }
    } else {
      // All collected messages are joined with newlines, so two null fields produce one report of
      // two lines.
      Errors.fail(msg.joinToString("\n"))
      null
    }
  }

  override fun toJson(writer: JsonWriter, value: SegmentLookupResponse?) {
    if (value == null) {
      // A null response cannot be written; it ends in NullPointerException before any output.
      throw NullPointerException()
    }
    writer.beginObject()
    writer.name("segments")
    segmentsAdapter.toJson(writer, value.segments)
    writer.name("segmentCompositionTrees")
    compositionTreesAdapter.toJson(writer, value.segmentCompositionTrees)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SegmentLookupResponse)"
}
