/*
 * A clickable span for an author name that passes the name and ID to an optional callback on tap
 * and draws without an underline in the theme's tertiary text color. If the callback is null, a
 * tap does nothing.
 */
package app.detail

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

class AuthorClickableSpan(
    private val context: Context,
    private val authorName: String,
    private val authorId: String,
    private val onClick: ((String, String) -> Unit)?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick?.invoke(authorName, authorId)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = UIHelper.getColorFromAttr(context, R.attr.tertiaryTextColor)
    }
}
