/*
 * Maps any failure while resolving a giveaway link to one Error with GiveawayErrorType.UNKNOWN,
 * emitted to the collector whatever the throwable was and without a log line.
 */
package app.repository

import billing2.GiveawayErrorType
import com.prirador.shared.domain.model.Error
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import kotlinx.coroutines.flow.FlowCollector

class GiveawayLinkErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NewsItemType, Error>>,
        throwable: Throwable,
    ) {
        collector.emit(Resource.Error(GiveawayErrorType.UNKNOWN))
    }
}
