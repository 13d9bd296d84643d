package com.mibefen.sdk.engine.features.uan

/**
 * One kind of integration failure the SDK reports, with how many times it happened (quantity) and when it was
 * first recorded.
 */
internal data class UANData(
    val quantity: Int,
    val failureReason: UANFailureReason?,
    val description: String,
    val mediation: Int,
    val mediationVersion: String,
    val adNetwork: Int,
    val adNetworkVersion: String,
    val ahSDKSupportRange: String,
    val isFreshInstall: Boolean,
    val isInitDone: Boolean,
    val isConfigLoaded: Boolean,
    val adFormat: Int,
    val presentationAdFormat: Int,
    val timestamp: Long = System.currentTimeMillis()
)
