/*
 * Joins the feed item fields of NewsItemType with the classification of Content into one teaser
 * shape, which TeaserArticle implements; contentClassification, nullable in Content, is non-null
 * here, so every teaser carries one.
 */
package com.prirador.shared.domain.model.article

import com.prirador.shared.domain.model.author.Author
import com.prirador.shared.domain.model.common.Content
import com.prirador.shared.domain.model.media.Image
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage

/** An article teaser (plain teaser or opener) with the fields the article screens read. */
interface ArticleType : NewsItemType, Content {
    /**
     * cmsId, publishDate and timestamp restate NewsItemType, so any teaser can sit in a list of
     * feed items.
     */
    override val cmsId: String
    val docType: Int
    override val publishDate: String
    val updateDate: String
    val sources: String?
    val authors: List<Author>
    val authorName: String?
    val imageUrl: String?
    val image: Image?
    val imageCredit: String?
    val imageTitle: String?
    val imageSubtitle: String?
    val subtitle: String
    val title: String
    val teaserText: String
    val detail: ArticleDetail?
    override val timestamp: Long
    val ressort: String?
    override val contentClassification: String
    val topics: List<TopicPage>?
    val relatedTopics: List<String>?
    val descriptionHtml: String?
    val documentUrl: String?
    val premium: Boolean?
}
