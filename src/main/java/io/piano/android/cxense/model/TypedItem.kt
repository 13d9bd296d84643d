/*
 * Models a typed value as one of four payload kinds or Unknown; Decimal and Number reject negative
 * values when they are constructed.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonClass
import io.piano.android.cxense.DoubleString
import io.piano.android.cxense.IntString
import java.util.Date

sealed class TypedItem {
  @JsonClass(generateAdapter = true)
  class Decimal(@DoubleString val value: Double) : TypedItem() {
    init {
      // Also caps value at Int.MAX_VALUE / 100, so 21474836.0 passes while 21474837.0 throws
      // IllegalArgumentException.
      require(value >= 0 && value * 100 <= Int.MAX_VALUE)
    }
  }

  @JsonClass(generateAdapter = true)
  class Number(@IntString val value: Int) : TypedItem() {
    init {
      require(value >= 0)
    }
  }

  @JsonClass(generateAdapter = true)
  class String(val value: kotlin.String) : TypedItem()

  @JsonClass(generateAdapter = true)
  class Time(val value: Date) : TypedItem()

  object Unknown : TypedItem()
}
