package com.prirador.shared.domain.model.article

import com.prirador.shared.domain.model.author.Author
import com.prirador.shared.domain.model.media.Image
import com.prirador.shared.domain.model.topic.TopicPage

/** An article teaser as the domain layer keeps it (bookmarks, author pages). */
data class TeaserArticle(
    override val cmsId: String,
    override val docType: Int,
    override val publishDate: String,
    override val updateDate: String,
    override val sources: String?,
    override val authors: List<Author> = emptyList(),
    override val authorName: String?,
    override val imageUrl: String?,
    override val image: Image?,
    override val imageCredit: String?,
    override val imageTitle: String?,
    override val imageSubtitle: String?,
    override val subtitle: String,
    override val title: String,
    override val teaserText: String,
    override val detail: ArticleDetail?,
    override val timestamp: Long,
    override val ressort: String?,
    override val contentClassification: String,
    override val topics: List<TopicPage>?,
    override val relatedTopics: List<String>?,
    override val descriptionHtml: String? = null,
    override val documentUrl: String? = null,
    override val premium: Boolean? = null,
) : ArticleType
