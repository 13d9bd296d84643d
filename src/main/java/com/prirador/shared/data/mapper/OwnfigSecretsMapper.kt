/*
 * Converts the network form of the remote config values into the domain form, field by field under
 * the same names; the import alias keeps the two same-named classes apart.
 */
package com.prirador.shared.data.mapper

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.network.model.meta.OwnfigSecrets
import com.prirador.shared.domain.model.meta.OwnfigSecrets as DomainOwnfigSecrets

/** Missing texts of the remote config become empty strings. */
class OwnfigSecretsMapper : Mapper<OwnfigSecrets, DomainOwnfigSecrets> {
    /**
     * Only the text fields get a default: orEmpty turns a null into an empty string, so the domain
     * side receives non-null texts. Numbers and flags such as meteringLimit, giveawayLimit,
     * bannerAdLevel and maintenanceEnabled are copied unchanged, so any default or null they carry
     * comes from the two model types. No value is checked or clamped; for example, a meteringLimit
     * of 0 stays 0.
     */
    override fun map(value: OwnfigSecrets): DomainOwnfigSecrets =
        DomainOwnfigSecrets(
            prodGatewayBasicAuth = value.prodGatewayBasicAuth.orEmpty(),
            stagingGatewayBasicAuth = value.stagingGatewayBasicAuth.orEmpty(),
            prodWebBasicAuth = value.prodWebBasicAuth.orEmpty(),
            stagingWebBasicAuth = value.stagingWebBasicAuth.orEmpty(),
            meteringLimit = value.meteringLimit,
            gatewayOverrideEnabled = value.gatewayOverrideEnabled,
            gatewayOverrideUrl = value.gatewayOverrideUrl.orEmpty(),
            giveawayLimit = value.giveawayLimit,
            enableSwipeAds = value.enableSwipeAds,
            swipeAdForSubscribers = value.swipeAdForSubscribers,
            maintenanceEnabled = value.maintenanceEnabled,
            maintenanceTitle = value.maintenanceTitle.orEmpty(),
            maintenanceBody = value.maintenanceBody.orEmpty(),
            maintenanceUrl = value.maintenanceUrl.orEmpty(),
            devMenuPin = value.devMenuPin.orEmpty(),
            bannerAdLevel = value.bannerAdLevel,
            inAppReviewDayLimit = value.inAppReviewDayLimit,
            inAppReviewArticleLimit = value.inAppReviewArticleLimit,
            sessionCappingToleranceEnabled = value.sessionCappingToleranceEnabled,
            sessionCappingTolerance = value.sessionCappingTolerance,
            tokenExchangeRequestSecret = value.tokenExchangeRequestSecret.orEmpty(),
            featComposerGoogle = value.featComposerGoogle,
        )
}
