package app.theme2

/**
 * Spacing values are plain Floats with no unit type attached.
 */
interface DimensionTokens {
    val spacingSmall: Float
    val spacingMedium: Float
    val spacingLarge: Float
}
