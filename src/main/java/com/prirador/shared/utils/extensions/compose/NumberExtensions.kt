/*
 * Converts between pixels, dp and sp for Compose using the system display metrics from
 * Resources.getSystem(), so no Context is needed. Composite conversions chain through pixels: sp
 * goes to px and then to dp, and dp goes to px and then to sp. For px to sp, API 34 and above use
 * TypedValue.deriveDimension, which follows nonlinear font scaling, while older versions divide by
 * scaledDensity.
 */
package com.prirador.shared.utils.extensions.compose

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


fun Number.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
                toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * Round-trips through pixels: if 1 sp equals 2 px, 10.sp becomes 20 px, plus 4 gives 24 px, which
 * is 12.sp under linear scaling.
 */
fun TextUnit.plusPx(pxSize: Int): TextUnit =
    (toPx() + pxSize).pxToSp()

fun Number.pxToDp(): Dp {
    val density = Resources.getSystem().displayMetrics.density
    // Divides by density, so 300 px at density 2.0 gives 150 dp.
    return (toFloat() / density).dp
}

fun Number.pxToSp(): TextUnit {
    val metrics = Resources.getSystem().displayMetrics
    val scaledDensity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), metrics) // API 34 and above
    } else {
        toFloat() / metrics.scaledDensity
    }
    return scaledDensity.sp
}

fun TextUnit.toDp(): Dp = toPx().pxToDp()

fun TextUnit.toPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        value,
        Resources.getSystem().displayMetrics
    )

fun Dp.toPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        Resources.getSystem().displayMetrics
    )

fun Dp.toSp(): TextUnit {
    val metrics = Resources.getSystem().displayMetrics
    // Converts dp to pixels first and then applies the same sp branch as pxToSp.
    val pxValue = this.toPx()
    val scaledDensity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, pxValue, metrics) // API 34 and above
    } else {
        pxValue / metrics.scaledDensity
    }
    return scaledDensity.sp
}
