/*
 * Converts TypedItem.Number to and from an object holding one "value" Int, read and written
 * through an IntString-qualified adapter. While reader.h() is true, index 0 reads the Int and -1
 * runs E0 then F0. After reader.e, a missing or null value leaves a message in missingProperty,
 * and the method ends in the d0_2.i branch instead of building a Number.
 */
package io.piano.android.cxense.model

import app.json.a_2
import io.piano.android.cxense.IntString
import jn.d0_2
import nc.k0_2
import nc.r
import nc.u
import nc.w_2

class TypedItem_NumberJsonAdapter(
    moshi: k0_2
) : r<TypedItem.Number>() {

    private val options: u =
        u.a("value")

    /**
     * Resolved once at construction from moshi with the IntString qualifier and reused by both c
     * and k.
     */
    private val intAtIntStringAdapter: r<Int> = moshi.b(
        Int::class.java, setOf(IntString()), "value")

    override fun toString(): String = "GeneratedJsonAdapter(TypedItem.Number)"

    override fun c(reader: w_2): TypedItem.Number? {
        var value: Int? = null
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
                    val result = intAtIntStringAdapter.c(reader)
                    if (result == null) {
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
        // Example: input with no value entry leaves value null and the flag false, so a_2.p runs.
        // An explicit null has already run a_2.v, so this step is skipped.
        if (value == null && !valueSetToNull) {
            missingProperty = a_2.p("value_", "value", reader, missingProperty)
        }
        return if (missingProperty.isEmpty()) {
            TypedItem.Number(
                value = value!!
            )
        } else {
            d0_2.i(missingProperty.joinToString("\n"))
            null
        }
    }

    override fun k(writer: nc.d0_2, value: TypedItem.Number?) {
        if (value == null) {
            throw NullPointerException()
        }

        writer.b()
        writer.i("value")
        intAtIntStringAdapter.k(writer, value.value)
        writer.e()
    }
}
