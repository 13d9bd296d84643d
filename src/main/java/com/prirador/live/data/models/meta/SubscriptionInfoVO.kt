/*
 * Immutable holder for one subscription offer's identifiers, price strings, purchase labels and
 * nested Android paywall data.
 */
package com.prirador.live.data.models.meta

import androidx.annotation.Keep as DataModel

/**
 * Keep, imported as DataModel, stops code shrinking from removing or renaming this class and its
 * members.
 */
@DataModel
data class SubscriptionInfoVO(
    val product: String,
    val productId: String,
    val productTitle: String,
    val android: AndroidPaywallVO,
    val price: String,
    val introductoryPrice: String,
    val purchaseLabel: String,
    val b2bLink: String,
    val purchaseIntroLabel: String,
    val purchaseIntroSubLabel: String,
    val freeTitle: String,
)
