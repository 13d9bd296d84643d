/*
 * Opens the system share chooser for an article link. The link is built either from the stage's
 * mobile web URL and a CMS id, or from a given give-away URL. Both paths add the same UTM medium
 * and source and differ only in the campaign value. shareInChooser then sends the text and the
 * link together.
 */
package com.prirador.live.util.helper

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.util.extensions.appendQueryParameter
import com.prirador.shared.domain.repository.MetaRepository
import util.UtmParameter

class ShareHelper(
    private val metaRepository: MetaRepository
) {

    fun shareArticleViaLink(
        context: Context,
        cmsId: String,
        title: String
    ) {
        val message = context.getString(R.string.share_title, title)
        // Example: cmsId 42 gives <mobileWebUrl>/cmsId/42.html before the UTM parameters are
        // appended.
        val baseUrl = "${metaRepository.getStage().mobileWebUrl}/cmsId/$cmsId.html"
        shareInChooser(
            context = context,
            text = message,
            url = baseUrl.appendQueryParameter(UtmParameter.MEDIUM.key, "in")
                .appendQueryParameter(UtmParameter.SOURCE.key, "app")
                .appendQueryParameter(UtmParameter.CAMPAIGN.key, "share")
        )
    }

    fun shareArticleViaGiveAwayLink(
        context: Context,
        url: String,
        title: String
    ) {
        val message = context.getString(R.string.share_title, title)
        shareInChooser(
            context = context,
            text = message,
            url = url.appendQueryParameter(UtmParameter.MEDIUM.key, "in")
                .appendQueryParameter(UtmParameter.SOURCE.key, "app")
                .appendQueryParameter(UtmParameter.CAMPAIGN.key, "verschenken")
        )
    }

    private fun shareInChooser(
        context: Context,
        text: String,
        url: String
    ) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The shared text is the localized title message, a blank line, then the tagged URL.
            putExtra(Intent.EXTRA_TEXT, "$text\n\n$url")
        }
        // The chooser title repeats the same message.
        val shareIntent = Intent.createChooser(sendIntent, text)
        ContextCompat.startActivity(context, shareIntent, null)
    }
}
