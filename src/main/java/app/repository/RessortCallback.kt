/*
 * Handles a Retrofit response for one ressort's news items in one of two modes: with writeCache
 * the parsed items are written to the cache and the listener reads them back from it, without it
 * the items go straight to updateRessortItems.
 */
package app.repository

import com.prirador.shared.network.model.news.NewsItem
import app.json.StaticDataResponse as RessortResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLog

internal class RessortCallback(
    private val ressort: String,
    private val result: ContentRepository,
    private val writeCache: Boolean,
    private val notifyCallback: ContentRepository.NewsItemsCallback?
) : Callback<RessortResponse?> {
    override fun onResponse(
        call: Call<RessortResponse?>,
        response: Response<RessortResponse?>
    ) {
        val responseBody: RessortResponse? = response.body()
        // A null body is logged and, in cache mode, falls back to cached items. The cache is left
        // as it was.
        if (responseBody == null) {
            AppLog.logger.e("Empty response body for ressort: $ressort")
            if (writeCache) result.notifyCachedNewsItems(ressort, notifyCallback)
            return
        }

        val array: Array<NewsItem> = result.parseNewsItems(responseBody, ressort)
        if (writeCache) {
            // Writing before notifying means the listener reads the newly parsed items from the
            // cache.
            result.writeNewsItemsCache(ressort, array)
            result.notifyCachedNewsItems(ressort, notifyCallback)
        } else {
            result.updateRessortItems(ressort, notifyCallback, array)
        }
    }

    /**
     * Failures fall back to the cache only in cache mode; without writeCache the listener gets no
     * call, here or on a null body.
     */
    override fun onFailure(call: Call<RessortResponse?>, t: Throwable) {
        AppLog.logger.e("Error fetching ressort: " + ressort + " // error: " + t + " \n\n Fallback to cached ressort: " + ressort)
        if (writeCache) result.notifyCachedNewsItems(ressort, notifyCallback)
    }
}
