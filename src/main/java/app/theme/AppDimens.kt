package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing and size tokens of the Compose screens, under the names their callers read
 * (AppDimens().contentPadding, MaterialTheme.dimens.spacing, AppDimens.k ...).
 */
open class AppDimens {
    @JvmField val g: Dp = 10.dp
    @JvmField val k: Dp = 20.dp
    @JvmField val m: Dp = 15.dp
    @JvmField val q: Dp = 24.dp
    @JvmField val s: Dp = 5.dp
    @JvmField val smallSpacing: Dp = 10.dp
    @JvmField val contentPadding: Dp = 20.dp
    @JvmField val spacing: Dp = 10.dp
    @JvmField val iconSize: Dp = 24.dp
    @JvmField val mediumSpacing: Dp = 15.dp
    @JvmField val itemSpacing: Dp = 10.dp
    @JvmField val horizontalPadding: Dp = 20.dp
    @JvmField val defaultSpacing: Dp = 20.dp
    @JvmField val teaserImageSize: Dp = 56.dp
    @JvmField val padding: Dp = 20.dp
    @JvmField val buttonHeight: Dp = 48.dp
    @JvmField val verticalPadding: Dp = 10.dp
    @JvmField val spaceLarge: Dp = 20.dp
    @JvmField val small: Dp = 5.dp
    @JvmField val sectionSpacing: Dp = 20.dp
    @JvmField val pageSpacing: Dp = 20.dp
    @JvmField val widgetPadding: Dp = 15.dp
    @JvmField val tabTextPadding: Dp = 10.dp
    @JvmField val spacingXxs: Dp = 2.dp
    @JvmField val spacingXs: Dp = 5.dp
    @JvmField val spacingS: Dp = 10.dp
    @JvmField val spacingM: Dp = 15.dp
    @JvmField val spacingL: Dp = 20.dp
    @JvmField val spacingXl: Dp = 32.dp
    @JvmField val spacingXxl: Dp = 40.dp
    @JvmField val screenPadding: Dp = 20.dp
    @JvmField val screenPaddingVertical: Dp = 20.dp
    @JvmField val iconSpacing: Dp = 10.dp
    @JvmField val iconPadding: Dp = 10.dp
    @JvmField val extraSmall: Dp = 2.dp
    @JvmField val medium: Dp = 10.dp
    @JvmField val large: Dp = 20.dp
    @JvmField val extraLarge: Dp = 32.dp
    @JvmField val elementSpacing: Dp = 10.dp
    @JvmField val dimen1: Dp = 10.dp
    @JvmField val dimen2: Dp = 20.dp
    @JvmField val circularIndicatorSize: Dp = 24.dp
    @JvmField val xxxxl: Dp = 56.dp
    @JvmField val xxs: Dp = 2.dp
    @JvmField val widgetCornerRadius: Dp = 16.dp
    @JvmField val verticalImagePadding: Dp = 10.dp
    @JvmField val value: Dp = 5.dp
    @JvmField val topicImageSize: Dp = 40.dp
    @JvmField val titleSpacing: Dp = 5.dp
    @JvmField val textSpacing: Dp = 5.dp
    @JvmField val spacingSmall: Dp = 5.dp
    @JvmField val spacerWidth: Dp = 10.dp
    @JvmField val largeSpacing: Dp = 20.dp
    @JvmField val labelPadding: Dp = 5.dp
    @JvmField val imageSize: Dp = 80.dp
    @JvmField val headlineSpacing: Dp = 10.dp
    @JvmField val elevation: Dp = 5.dp
    @JvmField val dividerThickness: Dp = 1.dp
    @JvmField val dividerPadding: Dp = 10.dp
    @JvmField val cornerRadius: Dp = 16.dp
    @JvmField val chipHeight: Dp = 32.dp
    @JvmField val captionSpacing: Dp = 5.dp
    @JvmField val bottomPadding: Dp = 20.dp
    @JvmField val borderWidth: Dp = 1.dp
    @JvmField val bigSpacing: Dp = 40.dp
    @JvmField val avatarSize: Dp = 60.dp
    @JvmField val introTopPadding: Dp = 20.dp
    @JvmField val space4: Dp = 4.dp

    companion object {
        val g: Dp get() = 10.dp
        val k: Dp get() = 20.dp
        val m: Dp get() = 15.dp
        val elevation: Dp get() = 5.dp
        @JvmField val baseUnit: Float = 5f

        @JvmStatic fun getDimens(theme: MaterialTheme): AppDimens = AppDimens()
        @JvmStatic fun getDimensions(theme: MaterialTheme): AppDimens = AppDimens()
    }
}

/**
 * The same tokens as AppDimens, under the second name some callers use.
 */
class AppDimens2 : AppDimens() {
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

val MaterialTheme.dimens: AppDimens get() = AppDimens()
val MaterialTheme.spacing: AppDimens get() = AppDimens()
val MaterialTheme.dimensions: AppDimens get() = AppDimens()
