/*
 * Defines the Compose font families that text styles can use, each mapping bundled font resources
 * to a weight and, for italics, a style.
 */
package app.theme2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.prirador.live.R

/**
 * Registers Normal, Medium and Bold plus a Normal-weight italic; other weights, or bold italic, go
 * through Compose's font matching instead of a file of their own.
 */
val readerFontFamily = FontFamily(
    Font(R.font.reader_regular_pro, FontWeight.Normal),
    Font(R.font.reader_italic_pro, FontWeight.Normal, style = FontStyle.Italic),
    Font(R.font.reader_medium_pro, FontWeight.Medium),
    Font(R.font.reader_bold_pro, FontWeight.Bold)
)

val blancoFontFamily = FontFamily(
    Font(R.font.blanco_regular, FontWeight.Normal),
    Font(R.font.blanco_regular_italic, FontWeight.Normal, style = FontStyle.Italic),
    Font(R.font.blanco_bold, FontWeight.Bold)
)

val classicGrotesqueFontFamily = FontFamily(
    Font(R.font.classic_grotesque_pro_regular, FontWeight.Normal),
    Font(R.font.classic_grotesque_pro_italic, FontWeight.Normal, style = FontStyle.Italic),
    Font(R.font.classic_grotesque_pro_sm_bd, FontWeight.SemiBold),
    Font(R.font.classic_grotesque_pro_bold, FontWeight.Bold)
)

/**
 * A single-face family: text set in it draws on the one Medium file whatever weight is asked for.
 */
val drukFontFamily = FontFamily(
    Font(R.font.druk_medium, FontWeight.Medium)
)

val guyotHeadlineFontFamily = FontFamily(
    Font(R.font.guyot_headline_regular, FontWeight.Normal),
    Font(R.font.guyot_headline_bold, FontWeight.Bold)
)

/**
 * Only an italic face is registered, so upright text in this family has no file of its own.
 */
val guyotTextFontFamily = FontFamily(
    Font(R.font.guyot_text_italic, FontWeight.Normal, style = FontStyle.Italic)
)

val oceanicFontFamily = FontFamily(
    Font(R.font.oceanic_medium, FontWeight.Medium)
)
