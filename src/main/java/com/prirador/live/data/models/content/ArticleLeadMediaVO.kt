/*
 * Carries an article's lead media fields, all nullable, as a Parcelable value that can pass
 * through Android bundles.
 */
package com.prirador.live.data.models.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleLeadMediaVO(
    val credit: String?,
    val title: String?,
    val imageUrl: String?,
    val image: ImageVO?,
    val descriptionText: String?,
    val descriptionHtml: String?
) : Parcelable
