package app.repository

import billing2.GiveawayErrorType
import com.prirador.shared.domain.model.Error
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import util.parseUriOrNull

class GiveawayLinkFlow(
    private val link: String,
    private val repository: ContentRepository,
) {
    // The token lookup's own errors (TokenErrorType) pass through as they are, so the collector takes any Error.
    suspend operator fun invoke(collector: FlowCollector<Resource<NewsItemType, Error>>) {
        // An unparsable link gives a null uri, so no token and a MISSING_QUERY_PARAMETER error.
        val uri = link.parseUriOrNull()
        // The article token is the last non-blank path segment of the link
        val token = uri?.pathSegments?.lastOrNull()?.takeIf { it.isNotBlank() }

        if (token != null) {
            // Only the first emission of the article flow is forwarded; later updates are not
            // collected.
            val result = repository.getArticleByTokenFlow(token).first()

            collector.emit(result)
        } else {
            collector.emit(Resource.Error(GiveawayErrorType.MISSING_QUERY_PARAMETER))
        }
    }
}
