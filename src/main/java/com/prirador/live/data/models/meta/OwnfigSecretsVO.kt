/*
 * Groups basic-auth strings, limits, ad, maintenance and review settings, and override flags into
 * one immutable value.
 */
package com.prirador.live.data.models.meta

/**
 * No property has a default, so callers must supply all of them; as a data class, copy() changes
 * single values and equality compares every property.
 */
data class OwnfigSecretsVO(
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
    val featComposerGoogle: Boolean,
    val tokenExchangeRequestSecret: String
)
