/*
 * Turns any failure while loading one author's page into a log line naming the author id, then
 * emits a single Error with UNKNOWN to the collector, whatever the throwable's type.
 */
package app.repository

import billing2.AuthorErrorType
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class AuthorPageErrorHandler(private val authorId: String) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<AuthorPageVO, AuthorErrorType>>,
        throwable: Throwable
    ) {
        AppLog.logger.e("Couldn't fetch author with id $authorId: $throwable")
        collector.emit(Resource.Error(AuthorErrorType.UNKNOWN))
    }
}
