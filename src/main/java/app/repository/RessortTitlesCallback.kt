/*
 * Handles the fetched ressort index: in cache mode it adds swipe ads, then stores and reports the
 * list only when it differs from the current index; otherwise it reports the raw list.
 */
package app.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLog

internal class RessortTitlesCallback(
    private val writeCache: Boolean,
    private val result: ContentRepository,
    private val ressortCallback: ContentRepository.RessortIndexCallback?
) : Callback<Array<String>?> {
    override fun onResponse(
        call: Call<Array<String>?>,
        response: Response<Array<String>?>
    ) {
        val body = response.body()
        // A null body is only logged; it does not fall back to the saved index and no callback
        // runs.
        if (body == null) {
            AppLog.logger.e("Empty response body for ressort index!")
            return
        }

        var list = body.asList()
        if (writeCache) {
            list = result.adMobHelper.injectSwipeAds(list)
            // An unchanged index, ads included, causes no save and no callback.
            if (list != result.ressortIndexList) {
                result.setRessortIndex(list)
                result.saveRessortIndex(result.ressortIndexList)
                ressortCallback!!.onRessortIndexLoaded(result.ressortIndexList)
            }
        } else {
            ressortCallback!!.onRessortIndexLoaded(list)
        }
    }

    override fun onFailure(call: Call<Array<String>?>, t: Throwable) {
        AppLog.logger.e("Error fetching ressort titles: $t --> fallback to cached ressort index.")
        call.cancel()
        result.loadRessortIndex(ressortCallback)
    }
}
