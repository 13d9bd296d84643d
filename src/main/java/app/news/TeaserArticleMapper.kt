package app.news

import com.google.android.gms.internal.ads.vb_2
import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.article.TeaserArticle
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import nc.k0_2
import qc.b_2
import to.AppLog

/**
 *  Maps a bookmark [NewsItem] to a [TeaserArticle] by parsing its [NewsItem.data].
 */
class TeaserArticleMapper : Mapper<NewsItem, NewsItemType> {
    /**
     * Built once per mapper instance and reused for every map call.
     */
    private val parser = k0_2(vb_2(1).apply { c(b_2()) })
        .a(TeaserArticle::class.java)

    /**
     * Any exception while parsing is logged and turned into null, so callers must handle a null
     * result.
     */
    override fun map(input: NewsItem): NewsItemType? = try {
        parser.d(input.data)
    } catch (e: Exception) {
        AppLog.logger.e("Failed to map bookmark NewsItem to TeaserArticle: $e")
        null
    }
}
