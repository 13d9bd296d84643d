package app.news

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import util.NewsItemMapper as NewsItemParser

class NewsItemMapper(private val newsItemParser: NewsItemParser) : Mapper<NewsItem, NewsItemType> {
    /**
     * Never returns null: an item the parser can't map throws, as does anything the parser throws.
     */
    override fun map(input: NewsItem): NewsItemType = newsItemParser.toNewsItemType(input)!!
}
