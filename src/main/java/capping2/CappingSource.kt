/*
 * Defines the fetch contract that CappingFetcher implements. The setters configure the token,
 * timestamp and mode, and each suspend fetch returns an Outcome holding a CappingError or the
 * JSON.
 */
package capping2

import result.ApiResult as Outcome
import app.service.bridge.CappingError
import app.service.bridge.CappingMode
import com.google.gson.JsonObject

interface CappingSource {
    fun setSessionToken(sessionToken: String)
    fun setState(state: CappingMode)
    fun setTimestamp(timestamp: Long)
    suspend fun fetchPrimary(): Outcome<CappingError, JsonObject>
    suspend fun fetchSecondary(): Outcome<CappingError, JsonObject>
    suspend fun fetchTertiary(): Outcome<CappingError, JsonObject>
    suspend fun fetchDetermined(determined: Boolean): Outcome<CappingError, JsonObject>
}
