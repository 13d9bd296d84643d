package ui.common.compose

import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.widget.TextView
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import theme.AppTypography

/**
 * color styles only the links; body text always takes primaryTextColor from the theme. fontSize is
 * applied in sp.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    fontSize: Float = AppTypography.body(MaterialTheme.typography).fontSize.value,
    fontRes: Int = R.font.classic_grotesque_pro_book,
    gravity: Int = Gravity.CENTER,
    color: Int = Color.BLACK,
    onLinkClick: (String) -> Unit
) {
    // The factory only creates the view; update applies the current html and style arguments on
    // every recomposition. SPANNABLE makes view.text castable to Spannable, and LinkMovementMethod
    // is what delivers the link clicks.
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { view ->
            val context = view.context
            view.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
            view.textSize = fontSize
            view.typeface = ResourcesCompat.getFont(context, fontRes)
            view.gravity = gravity
            view.setTextColor(UIHelper.getColorFromAttr(context, R.attr.primaryTextColor))
            view.movementMethod = LinkMovementMethod.getInstance()
            // Swap every URLSpan for a span that reports clicks to onLinkClick and draws links in the given color
            val spannable = view.text as Spannable
            spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
                val start = spannable.getSpanStart(span)
                // Start, end and flags are read before removeSpan, since a removed span reports -1
                // for its bounds.
                val end = spannable.getSpanEnd(span)
                val flags = spannable.getSpanFlags(span)
                spannable.removeSpan(span)
                spannable.setSpan(
                    LinkClickSpan(onLinkClick, span, color),
                    start,
                    end,
                    flags
                )
            }
        }
    )
}
