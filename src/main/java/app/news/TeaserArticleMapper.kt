/*
 * Turns a bookmark NewsItem into a TeaserArticle by converting its data value with a Moshi adapter
 * that is built once per mapper instance.
 */
package app.news

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.article.TeaserArticle
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import logging.AppLog

/**
 *  Maps a bookmark [NewsItem] to a [TeaserArticle] by parsing its [NewsItem.data].
 */
class TeaserArticleMapper : Mapper<NewsItem, NewsItemType> {
    private val parser = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(TeaserArticle::class.java)

    /**
     * An exception thrown while converting, such as a missing required field, is logged and the
     * method returns null instead of throwing.
     */
    override fun map(input: NewsItem): NewsItemType? = try {
        parser.fromJsonValue(input.data)
    } catch (e: Exception) {
        AppLog.logger.e("Failed to map bookmark NewsItem to TeaserArticle: $e")
        null
    }
}
