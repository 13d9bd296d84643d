/*
 * Extension functions convert sizes between px, dp and sp, and seconds to milliseconds. Most read
 * Resources.getSystem() display metrics, so they follow the device density and font scale; only
 * spToPx takes a Context. Conversions back to dp or sp go through px.
 */
package com.prirador.live.util.extensions

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.format.DateUtils
import android.util.TypedValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun Number.dpToPx() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * The size round-trips through px, and pxToSp truncates to Int, so 14.sp at a 2.625 factor becomes
 * 36.75 px, then 36 px, then about 13.71 sp.
 */
fun TextUnit.plusPx(pxSize: Int): TextUnit = (this.toPx() + pxSize).pxToSp()

/** converts Pixel to Density Independent Pixel */
fun Number.pxToDp() = (toInt() / Resources.getSystem().displayMetrics.density).dp

/** converts Pixel to Scalable Pixel */
fun Number.pxToSp(): TextUnit {
    val displayMetrics = Resources.getSystem().displayMetrics
    // On API 34 and up, deriveDimension inverts applyDimension's sp scaling; older versions divide
    // by scaledDensity.
    val sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, toInt().toFloat(), displayMetrics)
    } else {
        @Suppress("DEPRECATION")
        (toInt() / displayMetrics.scaledDensity)
    }
    return sp.sp
}

/**
 * Multiplies in Int, so values above 2,147,483 seconds wrap.
 */
fun Int.secondsToMillis() = this * DateUtils.SECOND_IN_MILLIS.toInt()

fun Number.spToPx(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    toFloat(),
    context.resources.displayMetrics
)

fun TextUnit.toDp(): Dp = this.toPx().pxToDp()

fun TextUnit.toPx() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    value,
    Resources.getSystem().displayMetrics
)

/**
 * Unlike pxToSp, pixels stay Float here, so no fraction is lost.
 */
fun Dp.toSp(): TextUnit {
    val displayMetrics = Resources.getSystem().displayMetrics
    val pixels = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        displayMetrics
    )

    val sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, pixels, displayMetrics)
    } else {
        @Suppress("DEPRECATION")
        pixels / displayMetrics.scaledDensity
    }

    return sp.sp
}
