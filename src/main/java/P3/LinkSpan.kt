package P3

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.prirador.live.R
import com.prirador.live.ui.offer.ui.OfferFragment

/** A link in the offer's price text: 0 opens the privacy notice, 1 the terms, in the browser. */
class LinkSpan(private val fragment: OfferFragment, private val branch: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = fragment.getString(if (branch == 0) R.string.url_privacy_notice else R.string.url_terms)
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
