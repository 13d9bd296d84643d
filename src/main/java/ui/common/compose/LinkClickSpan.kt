/*
 * Clickable span that passes the wrapped URLSpan's url to the callback when tapped, and draws its
 * text underlined in the color passed in.
 */
package ui.common.compose

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

internal class LinkClickSpan(
    private val onLinkClick: (String) -> Unit,
    private val span: URLSpan,
    private val color: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onLinkClick(span.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = color
    }
}
