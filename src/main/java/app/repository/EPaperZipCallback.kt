/*
 * Handles the result of the e-paper zip download: failures and empty bodies go to onError, a 401
 * ends with onComplete, and any other body is passed to the repository for unzipping.
 */
package app.repository

import com.prirador.live.data.models.content.EPaperItemVO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLog
import app.repository.ContentRepository.EPaperCallback

class EPaperZipCallback(
    private val callback: ContentRepository.EPaperCallback,
    private val repository: ContentRepository,
    private val item: EPaperItemVO
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        AppLog.logger.e("Failed to fetch epaper zip file: $t")
        callback.onError()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 401 is not reported as an error; the flow just ends through onComplete.
        if (response.code() == 401) {
            callback.onComplete()
            return
        }

        if (response.body() == null) {
            AppLog.logger.e("Empty response body for epaper zip file!")
            callback.onError()
            return
        }

        // From here, the repository does the unzipping and sends the final onSuccess or onError.
        repository.unzipEPaperAndSaveToDisk(item, callback, response.body()!!)
    }
}
