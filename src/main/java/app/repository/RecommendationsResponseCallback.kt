/*
 * Adapts a Retrofit callback for recommendations to ContentRepository.RecommendationsCallback,
 * turning each response into a complete, error or loaded call.
 */
package app.repository

import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendationsResponseCallback(
    private val recommendationsCallback: ContentRepository.RecommendationsCallback?,
    val repository: ContentRepository
) : Callback<Any?> {
    override fun onResponse(listCall: Call<Any?>?, listResponse: Response<Any?>?) {
        // A 401 ends the request through onComplete with no items, not as an error.
        if (listResponse!!.code() == 401) {
            recommendationsCallback!!.onComplete()
            return
        }
        val body = listResponse.body()
        if (body == null) {
            recommendationsCallback!!.onError(Error("Empty response body for recommendations!"))
            return
        }
        // The untyped body is cast to a list of NewsItem and each one is parsed; items parsed to
        // null are dropped.
        val list = (body as List<NewsItem>).mapNotNullTo(ArrayList<NewsItemType>()) { repository.getNewsItemParser().toNewsItemType(it) }
        recommendationsCallback!!.onRecommendationsLoaded(list)

    }

    override fun onFailure(listCall: Call<Any?>?, listThrowable: Throwable?) {
        recommendationsCallback!!.onError(listThrowable!!)
    }
}
