package ui.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.prirador.live.ui.article.ui.elements.DetailTextView
import kotlin.jvm.internal.Ref

/**
 * Clickable link in a text view: kind 0 passes the link to the view's article link click listener,
 * any other kind opens an email app with the link as recipient address.
 *
 * @param textView to be using with this ClickableSpan
 * @param linkData to be added to the view to be act as a link
 * @param kind selects article link or mailto handling
 */
class DetailTextLinkSpan(
    private val textView: DetailTextView,
    private val linkData: Ref.ObjectRef<String>,
    private val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                // linkSpanEnabled is a busy flag. While it is true, clicks are ignored, and it is
                // cleared 500 ms after the accepted click.
                if (textView.linkSpanEnabled) return
                // Avoid multiple calls to onClick
                textView.linkSpanEnabled = true
                textView.onArticleLinkClickListener?.invoke(linkData.element)
                Handler(Looper.getMainLooper()).postDelayed(
                    { textView.linkSpanEnabled = false },
                    500
                )
            }

            else -> {
                // ACTION_SENDTO with a bare mailto: URI, plus the address passed in EXTRA_EMAIL as
                // an array.
                val uri: Uri = Uri.parse("mailto:") // only email apps should handle this
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(linkData.element))
                // If no installed app handles the intent, startActivity throws
                // ActivityNotFoundException.
                try {
                    ContextCompat.startActivity(textView.context, intent, null)
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed; the click is ignored.
                }
            }
        }
    }
}
