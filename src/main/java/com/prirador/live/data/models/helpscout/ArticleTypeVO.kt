/*
 * Defines the read-only contract for an article value object. Because it extends Parcelable, every
 * implementation must be parcelable, so instances can be placed in Android Bundles and Intents.
 */
package com.prirador.live.data.models.helpscout

import android.os.Parcelable

import com.prirador.live.data.models.content.ArticleDetailVO
import com.prirador.live.data.models.content.AuthorVO
import com.prirador.live.data.models.content.ImageVO
import com.prirador.live.data.models.content.TopicPageVO

interface ArticleTypeVO : Parcelable {
    val cmsId: String

    val title: String

    val subtitle: String

    val publishDate: String

    val updateDate: String

    val timestamp: Long

    val docType: Int

    val teaserText: String

    val relatedTopics: List<String>

    val imageUrl: String

    val image: ImageVO?

    val imageTitle: String

    val imageSubtitle: String

    val imageCredit: String

    val ressort: String

    val detail: ArticleDetailVO

    val authorName: String

    val authors: List<AuthorVO>

    /**
     * Unlike relatedTopics, which is a non-null list of strings, topics may be null, so callers
     * must check it before iterating.
     */
    val topics: List<TopicPageVO>?

    val sources: String
}
