/*
 * Supplies fixed spacing and size values in dp to Compose screens under the many names callers
 * use. AppDimens holds them as instance fields; its companion, AppDimens2, ThemeDimens and the
 * MaterialTheme extensions each hand out a new AppDimens and ignore the theme they receive, so
 * every accessor yields the same numbers. Many names share a value but are separate literals, so
 * changing one leaves the others as they were.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing and size tokens of the Compose screens, under the names their callers read
 * (AppDimens().contentPadding, MaterialTheme.dimens.spacing, AppDimens.k ...).
 */
open class AppDimens {
    /**
     * The one- and two-letter fields are repeated as companion getters; g is 10.dp in both places,
     * and a change here needs the same change there.
     */
    val g: Dp = 10.dp
    val k: Dp = 20.dp
    val m: Dp = 15.dp
    val q: Dp = 24.dp
    val s: Dp = 5.dp
    val smallSpacing: Dp = 10.dp
    val contentPadding: Dp = 20.dp
    val spacing: Dp = 10.dp
    val iconSize: Dp = 24.dp
    val mediumSpacing: Dp = 15.dp
    val itemSpacing: Dp = 10.dp
    val horizontalPadding: Dp = 20.dp
    val defaultSpacing: Dp = 20.dp
    val teaserImageSize: Dp = 56.dp
    val padding: Dp = 20.dp
    val buttonHeight: Dp = 48.dp
    val verticalPadding: Dp = 10.dp
    val spaceLarge: Dp = 20.dp
    val small: Dp = 5.dp
    val sectionSpacing: Dp = 20.dp
    val pageSpacing: Dp = 20.dp
    val widgetPadding: Dp = 15.dp
    val tabTextPadding: Dp = 10.dp
    /**
     * The spacingXxs to spacingXxl ladder runs 2, 5, 10, 15, 20, 32, 40 dp as plain literals, not
     * computed from baseUnit.
     */
    val spacingXxs: Dp = 2.dp
    val spacingXs: Dp = 5.dp
    val spacingS: Dp = 10.dp
    val spacingM: Dp = 15.dp
    val spacingL: Dp = 20.dp
    val spacingXl: Dp = 32.dp
    val spacingXxl: Dp = 40.dp
    val screenPadding: Dp = 20.dp
    val screenPaddingVertical: Dp = 20.dp
    val iconSpacing: Dp = 10.dp
    val iconPadding: Dp = 10.dp
    val extraSmall: Dp = 2.dp
    val medium: Dp = 10.dp
    val large: Dp = 20.dp
    val extraLarge: Dp = 32.dp
    val elementSpacing: Dp = 10.dp
    val dimen1: Dp = 10.dp
    val dimen2: Dp = 20.dp
    val circularIndicatorSize: Dp = 24.dp
    val xxxxl: Dp = 56.dp
    val xxs: Dp = 2.dp
    val widgetCornerRadius: Dp = 16.dp
    val verticalImagePadding: Dp = 10.dp
    val value: Dp = 5.dp
    val topicImageSize: Dp = 40.dp
    val titleSpacing: Dp = 5.dp
    val textSpacing: Dp = 5.dp
    val spacingSmall: Dp = 5.dp
    val spacerWidth: Dp = 10.dp
    val largeSpacing: Dp = 20.dp
    val labelPadding: Dp = 5.dp
    val imageSize: Dp = 80.dp
    val headlineSpacing: Dp = 10.dp
    val elevation: Dp = 5.dp
    val dividerThickness: Dp = 1.dp
    val dividerPadding: Dp = 10.dp
    val cornerRadius: Dp = 16.dp
    val chipHeight: Dp = 32.dp
    val captionSpacing: Dp = 5.dp
    val bottomPadding: Dp = 20.dp
    val borderWidth: Dp = 1.dp
    val bigSpacing: Dp = 40.dp
    val avatarSize: Dp = 60.dp
    val introTopPadding: Dp = 20.dp
    val space4: Dp = 4.dp

    companion object {
        val g: Dp get() = 10.dp
        val k: Dp get() = 20.dp
        val m: Dp get() = 15.dp
        val elevation: Dp get() = 5.dp
        /**
         * A plain Float, not a Dp; 5f equals s and spacingXs only because the literals match.
         */
        @JvmField val baseUnit: Float = 5f

        /**
         * The theme argument is unused; each call allocates a fresh AppDimens.
         */
        @JvmStatic fun getDimens(theme: MaterialTheme): AppDimens = AppDimens()
        @JvmStatic fun getDimensions(theme: MaterialTheme): AppDimens = AppDimens()
    }
}

/**
 * The same tokens as AppDimens, under the second name some callers use.
 */
class AppDimens2 : AppDimens() {
    /**
     * AppDimens2 adds no fields of its own, and these factories return a plain AppDimens, not an
     * AppDimens2.
     */
    companion object {
        @JvmField val baseDimension: Float = 10f
        @JvmStatic fun getDimens(theme: MaterialTheme): AppDimens = AppDimens()
        @JvmStatic fun dimens(theme: MaterialTheme): AppDimens = AppDimens()
        @JvmStatic fun getSpacing(theme: MaterialTheme): AppDimens = AppDimens()
        @JvmStatic fun of(theme: MaterialTheme): AppDimens = AppDimens()
    }
}

object ThemeDimens {
    @JvmStatic fun current(theme: MaterialTheme): AppDimens = AppDimens()
    @JvmStatic fun getDimens(theme: MaterialTheme): AppDimens = AppDimens()
}

object AppDimensDefaults {
    @JvmField val defaultValue: Float = 6f
}

/**
 * Each read builds a new AppDimens, and dimens, spacing and dimensions all give equal values.
 */
val MaterialTheme.dimens: AppDimens get() = AppDimens()
val MaterialTheme.spacing: AppDimens get() = AppDimens()
val MaterialTheme.dimensions: AppDimens get() = AppDimens()
