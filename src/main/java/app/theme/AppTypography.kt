/*
 * Declares the app's font families, each backed by one bundled font resource, and Typography
 * extension functions that return fixed text styles for Compose screens and one for a Glance
 * widget. Each call builds a new TextStyle from constants. The Typography receiver is not read, so
 * it only scopes where the helpers can be called.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceTheme
import com.prirador.live.R

/**
 * The R.font ids must match files in the font resources, or the references fail to resolve at
 * build time.
 */
val ClassicGroteskSmbdFamily = FontFamily(Font(R.font.classic_grotesque_pro_smbd))
val ClassicGroteskBookFamily = FontFamily(Font(R.font.classic_grotesque_pro_book))
val DrukMediumFamily = FontFamily(Font(R.font.druk_medium))
val GuyotHeadlineRegularFamily = FontFamily(Font(R.font.guyot_headline_regular))
val GuyotHeadlineBoldFamily = FontFamily(Font(R.font.guyot_headline_bold))

fun Typography.getTitleLarge(): TextStyle =
    TextStyle(fontSize = 24.sp, fontFamily = ClassicGroteskSmbdFamily, hyphens = Hyphens.Auto)

fun Typography.getSubtitleLarge(): TextStyle =
    TextStyle(fontSize = 18.sp, fontFamily = ClassicGroteskSmbdFamily, hyphens = Hyphens.Auto)


/**
 * This is the only Compose style here without Hyphens.Auto, so its words wrap unbroken.
 */
fun Typography.getDisplayMedium(): TextStyle =
    TextStyle(fontSize = 22.sp, fontFamily = DrukMediumFamily)

fun Typography.getDisplayLarge(): TextStyle =
    TextStyle(fontSize = 48.sp, fontFamily = DrukMediumFamily, hyphens = Hyphens.Auto)


fun Typography.getTitleBoldSmall(): TextStyle =
    TextStyle(fontSize = 18.sp, fontFamily = GuyotHeadlineBoldFamily, hyphens = Hyphens.Auto)


fun Typography.getBodyLarge(): TextStyle =
    TextStyle(fontSize = 16.sp, fontFamily = ClassicGroteskBookFamily, hyphens = Hyphens.Auto)

fun Typography.getBodySmall(): TextStyle =
    TextStyle(fontSize = 14.sp, fontFamily = ClassicGroteskBookFamily, hyphens = Hyphens.Auto)

fun Typography.getTitleMedium(): TextStyle =
    TextStyle(fontSize = 16.sp, fontFamily = ClassicGroteskSmbdFamily, hyphens = Hyphens.Auto)

/**
 * Reads GlanceTheme.colors, so it must run inside a Glance composition; ReadOnlyComposable marks
 * that it only reads composition state.
 */
@Composable
@ReadOnlyComposable
fun Typography.getWidgetNewsTitle(): androidx.glance.text.TextStyle =
    androidx.glance.text.TextStyle(
        color = GlanceTheme.colors.onPrimary,
        fontSize = 14.sp,
        fontFamily = androidx.glance.text.FontFamily.SansSerif
    )
