/*
 * Adapts JSON in one of several ways, chosen by an integer mode that is fixed when the adapter is
 * built, and passes the actual work to a wrapped delegate. Modes 0 and 1 change a reader or writer
 * flag around the delegate's call and then put it back. Mode 2 writes an AnalyticsEvent as a
 * name/data object. Mode 3 turns a map with "prefix:name" keys into a set of AnalyticsEntry and
 * back. The lambda constructor selects mode 4, which ignores the input JSON and returns whatever
 * the lambda produces.
 */
package app.adapters

import app.analytics3.AnalyticsEntry
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsValidator
import app.analytics3.EventCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The delegate is either a JsonAdapter or a no-argument lambda, depending on the mode, and each
 * branch casts it to the type it expects.
 */
class DelegatingAdapter private constructor(
    private val mode: Int,
    private val delegate: Any
) : JsonAdapter<Any?>() {

    // 0 = serializeNulls, 1 = failOnUnknown
    constructor(delegate: JsonAdapter<*>, mode: Int) : this(
        mode,
        delegate
    )

    /**
     * Mode 4 reaches only the else branches.
     */
    constructor(delegate: () -> Any?) : this(4, delegate)

    /**
     * Leniency is read from the delegate only in modes 0 and 1; every other mode uses the base
     * adapter's answer.
     */
    override fun isLenient(): Boolean = when (mode) {
        0, 1 -> (delegate as JsonAdapter<*>).isLenient()
        else -> super.isLenient()
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Any? = when (mode) {
        0 -> {
            (delegate as JsonAdapter<Any?>).fromJson(reader)
        }

        1 -> {
            // Saving the caller's flag and restoring it in finally keeps the strict check limited
            // to this delegate's read, even when that read throws.
            val failOnUnknown = reader.failOnUnknown()
            reader.setFailOnUnknown(true)
            try {
                (delegate as JsonAdapter<Any?>).fromJson(reader)
            } finally {
                reader.setFailOnUnknown(failOnUnknown)
            }
        }

        2 -> {
            TODO("Not supported")
        }

        3 -> {
            // Worked example: for a key "ui:click" with value 5, separatorIndex is 2, the name is
            // "click", and the category is the first one whose prefix is "ui", or null if none
            // matches. Entries whose values have any other type, such as nested maps or nulls, are
            // dropped. A null map gives a null result.
            val map =
                (delegate as JsonAdapter<*>).fromJson(reader) as Map<*, *>?
            map?.mapNotNullTo(LinkedHashSet()) { entry ->
                when (entry.value) {
                    is String, is Int, is Long, is Double, is Boolean, is Array<*> -> {
                        // indexOf finds the first colon, so "a:b:c" gives prefix "a" and name
                        // "b:c". A key with no colon gives -1, and the whole key becomes the name.
                        val separatorIndex = (entry.key as String).indexOf(':')
                        AnalyticsEntry(
                            name = (entry.key as String).substring(separatorIndex + 1)
                                .also { AnalyticsValidator.validateName(it) },
                            value = entry.value,
                            category = if (separatorIndex != -1) {
                                EventCategory.categories.firstOrNull {
                                    it.prefix == (entry.key as String).substring(0, separatorIndex)
                                }
                            } else
                                null
                        )
                    }

                    else -> null
                }
            }
        }

        else -> (delegate as () -> Any?).invoke().also {
            // Skipping the value consumes it, so the reader stays positioned correctly for
            // whatever JSON follows.
            reader.skipValue()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value: Any?) {
        when (mode) {
            0 -> {
                // The writer's setting is saved and restored the same way as the reader flag in
                // mode 1.
                val serializeNulls = writer.serializeNulls
                writer.serializeNulls = true
                try {
                    (delegate as JsonAdapter<Any?>).toJson(writer, value)
                } finally {
                    writer.serializeNulls = serializeNulls
                }
            }

            1 -> {
                (delegate as JsonAdapter<Any?>).toJson(writer, value)
            }

            // Writes {"name": …, "data": …}, and only the data goes through the delegate. A null
            // value throws IllegalStateException.
            2 -> value?.also {
                writer.beginObject()
                writer.name("name").value((it as AnalyticsEvent).name)
                writer.name("data")
                (delegate as JsonAdapter<Any?>).toJson(writer, it.data)
                writer.endObject()
            } ?: error("Required value was null.")

            // Builds keys the inverse way: prefix "ui" and name "Click" give "ui:click". Names are
            // lowercased here but not on read, and if two entries map to the same key, associate
            // keeps the last one.
            3 -> value?.also {
                (delegate as JsonAdapter<Any?>).toJson(
                    writer,
                    (it as Set<AnalyticsEntry>).associate {
                        (it.category?.prefix?.plus(':') ?: "") + it.name.lowercase() to it.value
                    }
                )
            } ?: error("Required value was null.")

            else -> TODO("Not supported")
        }
    }

    /**
     * In modes 0 and 1 the text names the delegate followed by the setting this adapter forces.
     */
    override fun toString(): String = when (mode) {
        0 -> "$delegate.serializeNulls()"
        1 -> "$delegate.failOnUnknown()"
        else -> super.toString()
    }
}
