/*
 * Immutable value holder that groups credentials, numeric limits and feature switches into one
 * object; as a data class it gets equals, hashCode and copy from all its constructor fields.
 */
package com.prirador.shared.network.model.meta

/**
 * String fields are nullable, so an absent value is null, while every Int and Boolean field must
 * always be supplied.
 */
data class OwnfigSecrets(
    val prodGatewayBasicAuth: String?,
    val stagingGatewayBasicAuth: String?,
    val prodWebBasicAuth: String?,
    val stagingWebBasicAuth: String?,
    val meteringLimit: Int,
    val gatewayOverrideEnabled: Boolean,
    val gatewayOverrideUrl: String?,
    val giveawayLimit: Int,
    val enableSwipeAds: Boolean,
    val swipeAdForSubscribers: Boolean,
    val maintenanceEnabled: Boolean,
    val maintenanceTitle: String?,
    val maintenanceBody: String?,
    val maintenanceUrl: String?,
    val devMenuPin: String?,
    val bannerAdLevel: Int,
    val inAppReviewDayLimit: Int,
    val inAppReviewArticleLimit: Int,
    val sessionCappingToleranceEnabled: Boolean,
    val sessionCappingTolerance: Int,
    val tokenExchangeRequestSecret: String?,
    val featComposerGoogle: Boolean
)
