package com.prirador.shared.utils.animations.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Inline content that draws the drawable [durationOrResId] as an icon tinted with [color],
 * filling the available size.
 *
 * @param durationOrResId The drawable resource id for the icon.
 * @param color The tint of the icon.
 */
class ShimmerOrIconContent(private val durationOrResId: Int, private val color: Color) {
    /**
     * Renders the content
     *
     * @param id The id of the content.
     */
    @Composable
    operator fun invoke(id: String) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        // durationOrResId must be a drawable resource id, or painterResource fails.
        Icon(
            painter = painterResource(id = durationOrResId),
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            tint = color
        )
    }
}
