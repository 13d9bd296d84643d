/*
 * Glance widget colors, pairing the accent light palette with the alternate dark one.
 */
package theme

import androidx.glance.material.ColorProviders

object GlanceColors {
    val colorProviders = ColorProviders(light = AppColors.lightColorsAccent(), dark = AppColors.darkColorsAlt())
}
