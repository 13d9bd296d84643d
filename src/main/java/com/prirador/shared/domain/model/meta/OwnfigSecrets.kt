/*
 * Holds one immutable group of settings: basic-auth strings for the production and staging gateway
 * and web hosts, a gateway URL override, ad, metering and review limits, maintenance notice text
 * and feature switches.
 */
package com.prirador.shared.domain.model.meta

/**
 * Every field is required and read-only, so changing one setting means building a new instance,
 * for example with copy.
 */
data class OwnfigSecrets(
    val prodGatewayBasicAuth: String,
    val stagingGatewayBasicAuth: String,
    val prodWebBasicAuth: String,
    val stagingWebBasicAuth: String,
    val meteringLimit: Int,
    val gatewayOverrideEnabled: Boolean,
    val gatewayOverrideUrl: String,
    val giveawayLimit: Int,
    val enableSwipeAds: Boolean,
    val swipeAdForSubscribers: Boolean,
    val maintenanceEnabled: Boolean,
    val maintenanceTitle: String,
    val maintenanceBody: String,
    val maintenanceUrl: String,
    val devMenuPin: String,
    val bannerAdLevel: Int,
    val inAppReviewDayLimit: Int,
    val inAppReviewArticleLimit: Int,
    val sessionCappingToleranceEnabled: Boolean,
    val sessionCappingTolerance: Int,
    val tokenExchangeRequestSecret: String,
    val featComposerGoogle: Boolean,
)
