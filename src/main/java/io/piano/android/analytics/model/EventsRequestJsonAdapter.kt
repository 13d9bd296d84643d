/*
 * Turns data read through w_2 into an EventsRequest and writes one back out, handling a single
 * "events" field in both directions. Reading loops over the reader and sends index 0 to
 * eventsAdapter and index -1 to E0 then F0. It collects messages in missingProperty and builds the
 * object only if that stays empty.
 */
package io.piano.android.analytics.model

import app.json.a_2
import jn.d0_2
import nc.k0_2
import nc.p0_2
import nc.r
import nc.u
import nc.w_2

class EventsRequestJsonAdapter(
    moshi: k0_2
) : r<EventsRequest>() {

    private val options: u =
        u.a("events")

    /**
     * List adapter taken from moshi with the EventNameString qualifier, resolved once at
     * construction; both c and k route the list through it.
     */
    private val eventsAdapter: r<List<String>> = moshi.b(p0_2.f(MutableList::class.java,
        String::class.java), setOf(EventNameString()), "events")

    override fun toString(): String = "GeneratedJsonAdapter(EventsRequest)"

    override fun c(reader: w_2): EventsRequest? {
        var events: List<String>? = null
        // set when the adapter explicitly read null, so the missing-property check is skipped
        var eventsSetToNull = false
        var missingProperty = a_2.q(reader)
        while (reader.h()) {
            // Only -1 and 0 are handled, so any other result leaves the state unchanged. A second
            // index-0 entry replaces events. If that entry is null, the earlier list is kept but a
            // message is still added.
            when (reader.C0(options)) {
                -1 -> {
                    reader.E0()
                    reader.F0()
                }
                0 -> {
                    val result = eventsAdapter.c(reader)
                    if (result == null) {
                        missingProperty = a_2.v("events",
                            "events",
                            reader,
                            missingProperty)
                        eventsSetToNull = true
                    } else {
                        events = result
                    }
                }
            }
        }
        reader.e()
        if (events == null && !eventsSetToNull) {
            missingProperty = a_2.p("events", "events", reader, missingProperty)
        }
        return if (missingProperty.isEmpty()) {
            EventsRequest(events!!)
        } else {
            d0_2.i(missingProperty.joinToString("\n"))
            null
        }
    }

    override fun k(writer: nc.d0_2, value: EventsRequest?) {
        if (value == null) {
            throw NullPointerException()
        }

        writer.b()
        writer.i("events")
        eventsAdapter.k(writer, value.events)
        writer.e()
    }
}
