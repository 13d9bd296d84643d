/*
 * Describes a topic page with its list of teasers; it can be parcelled as a whole because
 * TopicPageTeaser is Parcelable too.
 */
package com.prirador.live.data.models.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicPageVO(
    val title: String,
    val topicId: String,
    val teaserText: String?,
    val imageUrl: String?,
    val url: String,
    val teaser: List<TopicPageTeaser>,
) : Parcelable
