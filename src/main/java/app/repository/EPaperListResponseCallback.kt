package app.repository

import com.prirador.live.data.models.content.EPaperItemVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLog

class EPaperListResponseCallback(private val ePaperListCallback: ContentRepository.EPaperListCallback?) : Callback<Array<EPaperItemVO>?> {
    override fun onResponse(
        restCall: Call<Array<EPaperItemVO>?>,
        response: Response<Array<EPaperItemVO>?>
    ) {
        val body = response.body()
        // A null body is logged and reported through onError, so the listener still gets an
        // answer.
        if (body == null) {
            AppLog.logger.e("Empty response body for epaper list!")
            ePaperListCallback!!.onError()
            return
        }
        ePaperListCallback!!.onEPaperListLoaded(body)
    }

    /**
     * Every failure is reported through onError with no detail; the throwable only goes to the
     * log.
     */
    override fun onFailure(restCall: Call<Array<EPaperItemVO>?>, t: Throwable) {
        AppLog.logger.e("Failed to fetch epaper list: $t")
        ePaperListCallback!!.onError()
    }
}
