/*
 * Four fetch methods each build a URL from the stored session token, timestamp and mode. Each
 * sends the URL through CappingHttpClient and returns the parsed JSON object as a success, or a
 * numbered CappingError. The setters must run before fetching: with no session token, every fetch
 * fails at once. The timestamp defaults to 0 and the mode to READING. The four methods follow the
 * same steps and differ in the URL builder, the request method and the error codes.
 * fetchDetermined also passes a boolean into its URL.
 */
package capping2

import result.ApiResult as Outcome
import android.util.Log
import app.service.bridge.CappingError
import app.service.bridge.CappingMode
import app.service.bridge.UrlBuilder
import com.google.gson.JsonObject

class CappingFetcher(
    private val cappingNetworkService: CappingHttpClient,
    private val cappingConfiguration: UrlBuilder
) : CappingSource {
    /**
     * Shared state that every fetch reads afresh on each call; it stays null until setSessionToken
     * runs.
     */
    private var sessionToken: String? = null
    private var timestamp: Long = 0
    private var state: CappingMode = CappingMode.READING

    override fun setSessionToken(sessionToken: String) {
        this.sessionToken = sessionToken
    }

    override fun setState(state: CappingMode) {
        this.state = state
    }

    override fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    /**
     * Failure codes for this method are 21, 23, 25 and 20; codes 103 and 105 are shared with the
     * other fetches.
     */
    override suspend fun fetchPrimary(): Outcome<CappingError, JsonObject> {
        return try {
            // A missing token returns early, so no request is sent before setSessionToken has been
            // called.
            val token =
                sessionToken ?: return Outcome.Failure(CappingError(21))
            // A null URL from the builder becomes a failure result rather than an exception.
            val url =
                cappingConfiguration.buildPingUrl(token, timestamp, state) ?: return Outcome.Failure(
                    CappingError(23)
                )

            // execute blocks on the calling thread, since nothing here switches dispatcher.
            val response = cappingNetworkService.requestUrlThird(url)
            if (!response.isSuccessful) {
                // The body is closed because it will not be read; on the success path,
                // parseJsonObject consumes it instead.
                response.close()
                return Outcome.Failure(CappingError(105))
            }

            // This is null when the body is absent or is JSON other than an object. Malformed JSON
            // throws instead and ends in the catch block.
            val resultJson = cappingNetworkService.parseJsonObject(response)
                ?: return Outcome.Failure(CappingError(103))

            // Only the key's presence is checked, not its value, so {"success": false} still
            // yields Success.
            if (!resultJson.has("success")) {
                return Outcome.Failure(CappingError(25))
            }

            Outcome.Success(resultJson)
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Outcome.Failure(CappingError(20))
        }
    }

    /**
     * This runs the same steps as fetchPrimary, using buildStayTunedUrl, requestUrlFourth and
     * codes 31, 33, 35 and 30.
     */
    override suspend fun fetchSecondary(): Outcome<CappingError, JsonObject> {
        return try {
            val token =
                sessionToken ?: return Outcome.Failure(CappingError(31))
            val url =
                cappingConfiguration.buildStayTunedUrl(token, timestamp, state) ?: return Outcome.Failure(
                    CappingError(33)
                )

            val response = cappingNetworkService.requestUrlFourth(url)
            if (!response.isSuccessful) {
                response.close()
                return Outcome.Failure(CappingError(105))
            }

            val resultJson = cappingNetworkService.parseJsonObject(response)
                ?: return Outcome.Failure(CappingError(103))

            if (!resultJson.has("success")) {
                return Outcome.Failure(CappingError(35))
            }

            Outcome.Success(resultJson)
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Outcome.Failure(CappingError(30))
        }
    }

    /**
     * This runs the same steps, using buildByeUrl, requestUrl and codes 41, 43, 45 and 40.
     */
    override suspend fun fetchTertiary(): Outcome<CappingError, JsonObject> {
        return try {
            val token =
                sessionToken ?: return Outcome.Failure(CappingError(41))
            val url =
                cappingConfiguration.buildByeUrl(token, timestamp, state) ?: return Outcome.Failure(
                    CappingError(43)
                )

            val response = cappingNetworkService.requestUrl(url)
            if (!response.isSuccessful) {
                response.close()
                return Outcome.Failure(CappingError(105))
            }

            val resultJson = cappingNetworkService.parseJsonObject(response)
                ?: return Outcome.Failure(CappingError(103))

            if (!resultJson.has("success")) {
                return Outcome.Failure(CappingError(45))
            }

            Outcome.Success(resultJson)
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Outcome.Failure(CappingError(40))
        }
    }

    /**
     * This runs the same steps, using buildHelloUrl, requestUrlAlt and codes 11, 13, 15 and 10.
     * The flag is passed through to the URL.
     */
    override suspend fun fetchDetermined(determined: Boolean): Outcome<CappingError, JsonObject> {
        return try {
            val token =
                sessionToken ?: return Outcome.Failure(CappingError(11))
            // Named arguments route the token to userId and the timestamp to tolerance.
            val url = cappingConfiguration.buildHelloUrl(
                determined = determined,
                userId = token,
                tolerance = timestamp,
                mode = state
            ) ?: return Outcome.Failure(CappingError(13))

            val response = cappingNetworkService.requestUrlAlt(url)
            if (!response.isSuccessful) {
                response.close()
                return Outcome.Failure(CappingError(105))
            }

            val resultJson = cappingNetworkService.parseJsonObject(response)
                ?: return Outcome.Failure(CappingError(103))

            if (!resultJson.has("success")) {
                return Outcome.Failure(CappingError(15))
            }

            Outcome.Success(resultJson)
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Outcome.Failure(CappingError(10))
        }
    }
}
