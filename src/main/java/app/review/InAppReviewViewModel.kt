package app.review

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import com.prirador.shared.data.local.PreferencesDataSource

/** Asks Google Play for its in-app review prompt once the read-article count reaches the configured limit. */
class InAppReviewViewModel(private val preferencesDataSource: PreferencesDataSource) : ViewModel() {

    fun maybeRequestReview(activity: Activity) {
        val limit = preferencesDataSource.inAppReviewArticleLimit
        if (limit <= 0 || preferencesDataSource.readArticleCount != limit) return
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) reviewManager.launchReviewFlow(activity, request.result)
        }
    }
}
