/*
 * Exposes metering operations to the UI by forwarding each call to MeteringController. Its only
 * logic of its own is in increaseMetering, which checks the ProductsController subscription state
 * and the article's content classification before counting.
 */
package metering

import androidx.lifecycle.ViewModel
import com.prirador.live.util.controller.MeteringController
import com.prirador.live.util.controller.ProductsController
import com.prirador.shared.domain.model.article.ArticleType
import util.toContentClassification
import content.ContentClassification

class MeteringViewModel(
    private val meteringController: MeteringController,
    private val productsController: ProductsController
) : ViewModel() {

    fun isArticleAlreadyMetered(articleId: String): Boolean {
        return meteringController.articleAlreadyMetered(articleId)
    }

    fun increaseMetering(article: ArticleType) {
        // Counts only when the user has no paid subscription and the article classifies as
        // METERED; in every other case nothing is forwarded.
        if (!productsController.userHasPaidSubscription() &&
            article.toContentClassification() == ContentClassification.METERED) {
            meteringController.increaseMeteringIfNecessary(article.cmsId)
        }
    }

    fun loadMeteringDate() {
        meteringController.getMeteringDate()
    }

    fun resetMetering() {
        meteringController.resetMeteringIfNecessary()
    }
}
