/*
 * Gathers the app's spacing, padding and size values in one data class whose defaults come from
 * DimensionTokens, so a caller can copy it with only a few sizes changed. Many named sizes default
 * to an earlier parameter, so overriding that parameter moves them too: Dimensions(dim5 = 6.dp)
 * also makes paddingSmall, elevation and dimElevationDefault 6.dp.
 */
package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults may read only parameters declared above them. Dim10, Dim15 and Dim20 need renamed
 * getters because getDim10-style names would clash with dim10, dim15 and dim20.
 */
data class Dimensions(
    val dim0: Dp = DimensionTokens.dim0,
    val dim1: Dp = DimensionTokens.dim1,
    val dim2: Dp = DimensionTokens.dim2,
    val dim4: Dp = DimensionTokens.dim4,
    val dim5: Dp = DimensionTokens.dim5,
    val dim8: Dp = DimensionTokens.dim8,
    val dim10: Dp = DimensionTokens.dim10,
    val dim12: Dp = DimensionTokens.dim12,
    val dim15: Dp = DimensionTokens.dim15,
    val dim16: Dp = DimensionTokens.dim16,
    val dim20: Dp = DimensionTokens.dim20,
    val dim24: Dp = DimensionTokens.dim24,
    val dim32: Dp = DimensionTokens.dim32,
    val dim40: Dp = DimensionTokens.dim40,
    val dim50: Dp = DimensionTokens.dim50,
    val dim60: Dp = DimensionTokens.dim60,
    val dim80: Dp = DimensionTokens.dim80,

    val dimIconDefault: Dp = 24.dp,
    val dimIconBig: Dp = 28.dp,
    val dimElevationDefault: Dp = dim5,

    val dimWidgetImageArticle: Dp = 56.dp,
    val dimWidgetCircularProgressIndicator: Dp = 24.dp,

    @get:JvmName("getUpperDim10") val Dim10: Dp = dim10,
    @get:JvmName("getUpperDim15") val Dim15: Dp = dim15,
    @get:JvmName("getUpperDim20") val Dim20: Dp = dim20,
    val spacing: Dp = dim10,
    val medium: Dp = dim10,
    val large: Dp = dim20,
    val spacingSmall: Dp = dim10,
    val spacingMedium: Dp = dim15,
    val spacingLarge: Dp = dim20,
    val spacingExtraLarge: Dp = dim40,
    val defaultSpacing: Dp = dim20,
    val defaultPadding: Dp = dim20,
    val contentPadding: Dp = dim20,
    val horizontalPadding: Dp = dim20,
    val paddingSmall: Dp = dim5,
    val paddingMedium: Dp = dim10,
    val paddingLarge: Dp = dim20,
    val elevation: Dp = dim5,
    val iconSize: Dp = dimIconDefault,
    val imageSize: Dp = dim80,
    val appBarHeight: Dp = 56.dp,
    val borderWidth: Dp = dim1,
    val chipHeight: Dp = dim32,
    val chipPaddingHorizontal: Dp = dim12,
    val cornerRadius: Dp = dim16,
)
