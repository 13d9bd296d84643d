/*
 * Declares seven Compose FontFamily values, each pairing bundled font resources with a weight and
 * style so text styles can choose a face. When asked for a weight or style that a family lacks,
 * Compose picks the closest listed font and may synthesize bold or italic. As a result, a family
 * with a single entry serves every request from that one file.
 */
package app.theme3

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.prirador.live.R

// Font families used by the theme.

val blancoFamily = FontFamily(
    Font(
        R.font.blanco_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.blanco_regular_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        R.font.blanco_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

/**
 * This family has four faces: SemiBold (600) has its own file between Normal (400) and Bold (700),
 * so SemiBold text does not borrow a neighbouring weight.
 */
val classicGrotesqueFamily = FontFamily(
    Font(
        R.font.classic_grotesque_pro_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.classic_grotesque_pro_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        R.font.classic_grotesque_pro_sm_bd,
        weight = FontWeight.SemiBold,
        style = FontStyle.Normal
    ),
    Font(
        R.font.classic_grotesque_pro_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

/**
 * The only face is an upright Medium (500), so bold, normal or italic requests all resolve to this
 * file.
 */
val drukFamily = FontFamily(
    Font(
        R.font.druk_medium,
        weight = FontWeight.Medium,
        style = FontStyle.Normal
    )
)


/**
 * There is no italic file here, so italic headline text must come from an upright face.
 */
val guyotHeadlineFamily = FontFamily(
    Font(
        R.font.guyot_headline_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.guyot_headline_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

/**
 * The only face is an italic one at Normal weight, so upright requests also map to this italic
 * file.
 */
val guyotTextFamily = FontFamily(
    Font(
        R.font.guyot_text_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    )
)

/**
 * Like drukFamily, this family is a single upright Medium face.
 */
val oceanicFamily = FontFamily(
    Font(
        R.font.oceanic_medium,
        weight = FontWeight.Medium,
        style = FontStyle.Normal
    )
)

/**
 * The layout matches classicGrotesqueFamily, except that the third face is Medium (500) instead of
 * SemiBold (600).
 */
val readerFamily = FontFamily(
    Font(
        R.font.reader_regular_pro,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.reader_italic_pro,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        R.font.reader_medium_pro,
        weight = FontWeight.Medium,
        style = FontStyle.Normal
    ),
    Font(
        R.font.reader_bold_pro,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)
