package app.news

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import parser.NewsItemParser

class NewsItemMapper(private val newsItemParser: NewsItemParser) : Mapper<NewsItem, NewsItemType> {
    /**
     * Never returns null; anything the parser throws reaches the caller.
     */
    override fun map(input: NewsItem): NewsItemType = newsItemParser.toNewsItemType(input)
}
