/*
 * Reads and writes TypedItem.Decimal as an object with one "value" field, whose Double passes
 * through a DoubleString-qualified adapter. c walks the reader, collects problems in
 * missingProperty, and constructs the Decimal only when that list stays empty. k writes the key
 * and then hands the number to the same adapter.
 */
package io.piano.android.cxense.model

import app.json.a_2
import io.piano.android.cxense.DoubleString
import jn.d0_2
import nc.k0_2
import nc.r
import nc.u
import nc.w_2

class TypedItem_DecimalJsonAdapter(
    moshi: k0_2
) : r<TypedItem.Decimal>() {

    private val options: u =
        u.a("value")

    private val doubleAtDoubleStringAdapter: r<Double> = moshi.b(Double::class.java, setOf(DoubleString()), "value")

    override fun toString(): String = "GeneratedJsonAdapter(TypedItem.Decimal)"

    override fun c(reader: w_2): TypedItem.Decimal? {
        var value: Double? = null
        // set when the adapter explicitly read null, so the missing-property check is skipped
        var valueSetToNull = false
        var missingProperty = a_2.q(reader)
        while (reader.h()) {
            when (reader.C0(options)) {
                -1 -> {
                    reader.E0()
                    reader.F0()
                }
                0 -> {
                    val result = doubleAtDoubleStringAdapter.c(reader)
                    if (result == null) {
                        // Passes "value_" alongside the key "value"; the absent-field check below
                        // uses the same pair.
                        missingProperty = a_2.v("value_",
                            "value",
                            reader,
                            missingProperty)
                        valueSetToNull = true
                    } else {
                        value = result
                    }
                }
            }
        }
        reader.e()
        if (value == null && !valueSetToNull) {
            missingProperty = a_2.p("value_", "value", reader, missingProperty)
        }
        return if (missingProperty.isEmpty()) {
            // The !! throws if value is still null here, so the a_2 calls must leave
            // missingProperty non-empty whenever value was never assigned.
            TypedItem.Decimal(
                value = value!!
            )
        } else {
            d0_2.i(missingProperty.joinToString("\n"))
            null
        }
    }

    override fun k(writer: nc.d0_2, value: TypedItem.Decimal?) {
        // A null Decimal is rejected before writer.b runs, so nothing is written for it.
        if (value == null) {
            throw NullPointerException()
        }

        writer.b()
        writer.i("value")
        doubleAtDoubleStringAdapter.k(writer, value.value)
        writer.e()
    }
}
