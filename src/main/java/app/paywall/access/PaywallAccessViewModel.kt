/*
 * Decides whether paywalled content may be shown and which badge icon marks it. checkAccess first
 * asks ProductsController whether the user's products cover the given classification and type.
 * Only when they do not, a metered article with a cmsId falls back to MeteringController's limit,
 * per-article and metering-date checks. getIconRes maps a classification to a drawable without
 * looking at access.
 */
package app.paywall.access

import androidx.lifecycle.ViewModel

import app.content.ContentClassification

import com.prirador.live.R
import com.prirador.live.util.controller.MeteringController
import com.prirador.live.util.controller.ProductsController
import com.prirador.shared.domain.model.common.Content

class PaywallAccessViewModel(
    private val meteringController: MeteringController,
    private val productsController: ProductsController,
) : ViewModel() {

    /**
     * All paid classifications share one icon; free, metered and unmapped values get none.
     */
    fun getIconRes(content: Content): Int? {
        return when (ContentClassification.fromValue(content.contentClassification)) {
            ContentClassification.H_PLUS, ContentClassification.H_PLUS_BUSINESS,
            ContentClassification.PREMIUM, ContentClassification.PREMIUM_PLUS -> R.drawable.ic_h_plus
            ContentClassification.FREE, ContentClassification.METERED -> null
            // fromValue yields null for a value it cannot map, so unknown classifications show no
            // icon.
            null -> null
        }
    }

    fun checkAccess(
        cmsId: String? = null,
        contentType: ContentType? = null,
        contentClassification: ContentClassification? = null
    ): AccessResult {
        // Checked first, so an entitled user is AUTHORIZED without any metering lookup.
        if (productsController.userHasContentAccess(
                contentClassification,
                contentType
            )
        ) {
            return AccessResult.AUTHORIZED
        }
        // Without entitlement, only metered articles with a non-empty cmsId are metered; anything
        // else, including the all-null default arguments, ends as UNAUTHORIZED.
        if (contentType == ContentType.ARTICLE && contentClassification == ContentClassification.METERED && !cmsId.isNullOrEmpty()) {
            // An article already counted stays readable after the limit is reached; a new one gets
            // through only while under the limit. With no article counted yet, metering starts.
            return if (!meteringController.meteringLimitReached() || meteringController.articleAlreadyMetered(cmsId)) {
                if (meteringController.getMeteringDate() == 0L) AccessResult.METERING_START else AccessResult.METERING
            } else {
                AccessResult.METERING_LIMIT_REACHED
            }
        }
        return AccessResult.UNAUTHORIZED
    }
}
