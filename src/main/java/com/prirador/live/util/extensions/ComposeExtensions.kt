/*
 * Small Compose helpers: a click modifier that shows no visual feedback, an alpha modifier that
 * dims disabled content, and a tablet check based on the window's width size class.
 */
package com.prirador.live.util.extensions

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.window.core.layout.WindowWidthSizeClass

@SuppressLint("ModifierFactoryExtensionFunction")
fun Modifier.clickableWithoutRippleEffect(onClick: () -> Unit) = composed {
    // The interaction source is remembered so it survives recomposition, and the click lambda is
    // remembered keyed on onClick, so it stays the same until a new onClick is passed.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = remember(onClick) { { onClick() } },
    )
}

@Composable
fun Modifier.enabledAlpha(enabled: Boolean) = (if (enabled) 1f else ContentAlpha.disabled).let {
    alpha(it)
}

@Composable
fun isTablet(): Boolean = when (currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass) {
    WindowWidthSizeClass.COMPACT -> false
    else -> true
}
