/*
 * Provides two Compose animation helpers: a scale that pulses once each time a trigger value
 * changes, and a Modifier that paints a moving diagonal shimmer gradient. The pulse raises a
 * remembered flag inside a LaunchedEffect and lets animateFloatAsState ease up to the enlarged
 * scale and back down. The shimmer records its own size through onSizeChanged, uses a fixed
 * fallback width before the first measurement, and rebuilds its brush from two infinite
 * transitions that share one duration.
 */
package com.prirador.shared.utils.animations.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

private const val DEFAULT_NORMAL_SCALE = 1.0f
private const val DEFAULT_PULSATING_DURATION_MILLIS = 200
private const val DEFAULT_PULSATING_SCALE = 1.5f
private const val DEFAULT_SHIMMER_DURATION_MILLIS = 2000
private const val SHIMMER_ALPHA_MAX = 0.2f
private const val SHIMMER_ALPHA_MIN = 0.1f
private const val SHIMMER_ALPHA_MULTIPLIER = 0.5f
/**
 * Used only until onSizeChanged reports a nonzero width.
 */
private val DEFAULT_SHIMMER_WIDTH_FALLBACK = 1000.dp

/**
 * With the defaults, each change of trigger after the first composition makes the scale rise from
 * 1.0 to 1.5 over 200 ms, hold there about 200 ms, then fall back over 200 ms.
 */
@Composable
fun rememberPulsatingScale(
    trigger: Boolean,
    pulsatingScale: Float = DEFAULT_PULSATING_SCALE,
    durationMillis: Int = DEFAULT_PULSATING_DURATION_MILLIS
): Float {
    val isPulsating = remember { mutableStateOf(false) }
    val isFirstComposition = remember { mutableStateOf(true) }

    LaunchedEffect(trigger) {
        // No pulse for the initial trigger value
        if (isFirstComposition.value) {
            isFirstComposition.value = false
            return@LaunchedEffect
        }

        isPulsating.value = true
        // The flag is held for twice the tween so the scale can finish rising and rest at its
        // peak. If trigger changes within this window, the effect restarts and sets the flag
        // again, which lengthens the pulse.
        delay(timeMillis = (durationMillis * 2).toLong())
        isPulsating.value = false
    }

    val pulsatingScaleValue by animateFloatAsState(
        targetValue = if (isPulsating.value) pulsatingScale else DEFAULT_NORMAL_SCALE,
        animationSpec = tween(
            durationMillis = durationMillis
        ),
        label = "pulsating_scale_animation"
    )

    return pulsatingScaleValue
}

/**
 * composed gives each element that uses this modifier its own remembered size and transitions.
 */
fun Modifier.shimmer(
    baseColor: Color,
    durationMillis: Int = DEFAULT_SHIMMER_DURATION_MILLIS
): Modifier = composed {
    val size = remember {
        mutableStateOf(IntSize.Zero)
    }
    val density = LocalDensity.current
    // The width is 0 before the first layout, so the fallback width converted to pixels sets the
    // sweep distance until a real width arrives.
    val width = if (size.value.width > 0) {
        size.value.width.toFloat()
    } else {
        with(density) { DEFAULT_SHIMMER_WIDTH_FALLBACK.toPx() }
    }
    val infiniteTransition = rememberInfiniteTransition(label = "shimmer")

    // Reverse mode sweeps progress from 0 to 1 and back, so the band moves back and forth instead
    // of jumping back to the start.
    val animatedProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shimmer"
    )
    // Alpha falls from 0.2 to 0.1 and back, in step with progress.
    val alphaValue by infiniteTransition.animateFloat(
        initialValue = SHIMMER_ALPHA_MAX,
        targetValue = SHIMMER_ALPHA_MIN,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shimmer_alpha"
    )

    // Because progress and alpha are keys, a new brush is built on every animation frame.
    val shimmerBrush = remember(animatedProgress, alphaValue, width) {
        val shimmerWidth = width
        // Example: a width of 300 px at progress 0.5 gives an offset of 150, so the gradient runs
        // from (-150,-150) to (150,150). Only the width is used for both axes.
        val offset = animatedProgress * shimmerWidth

        // At alpha 0.2 the edge colours get 0.1 and the centre gets 0.2, and coerceIn keeps every
        // alpha between 0 and 1.
        Brush.linearGradient(
            colors = listOf(
                baseColor.copy(alpha = (alphaValue * SHIMMER_ALPHA_MULTIPLIER).coerceIn(0f, 1f)),
                baseColor.copy(alpha = alphaValue.coerceIn(0f, 1f)),
                baseColor.copy(alpha = (alphaValue * SHIMMER_ALPHA_MULTIPLIER).coerceIn(0f, 1f))
            ),
            start = Offset(offset - shimmerWidth, offset - shimmerWidth),
            end = Offset(offset, offset)
        )
    }

    // The measured size goes back into state, and the recomposition that follows replaces the
    // fallback with the real width.
    this.onSizeChanged { s ->
        size.value = s
    }.background(shimmerBrush)
}
