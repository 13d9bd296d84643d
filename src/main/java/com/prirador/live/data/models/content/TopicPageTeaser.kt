/*
 * Holds one topic-page teaser; cmsId, title, publishDate and contentClassification are required,
 * while the other fields may be null.
 */
package com.prirador.live.data.models.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicPageTeaser(
    val cmsId: String,
    val subtitle: String?,
    val imageUrl: String?,
    val title: String,
    val teaserText: String?,
    val publishDate: String,
    val timestamp: Long?,
    override val contentClassification: String
) : ContentVO, Parcelable
