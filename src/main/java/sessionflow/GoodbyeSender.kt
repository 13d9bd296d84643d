/*
 * Asks the capping manager's API service for a farewell fetch. On failure it logs the error and
 * reports it back to the manager, and on success it does nothing.
 */
package sessionflow

import app.service.bridge.CappingError
import app.service.bridge.CappingManager
import fetch.FetchResult

class GoodbyeSender
{
    suspend fun sendGoodbye(capping: CappingManager)
    {
        val result = capping.apiService.fetchTertiary()

        if (result.isFailure())
        {
            val cappingError = (result as FetchResult.Failure<*>).error()

            capping.logError("Bye failure: $cappingError")
            capping.reportError(cappingError as CappingError)
        }
    }
}
