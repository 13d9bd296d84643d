package com.prirador.shared.domain.model

/**
 * Equality covers all four fields, so levels sharing a stageName may still differ.
 */
data class StagingLevel (
    /** Name of the staging level */
    val stageName: String,
    /** Hostname of the staging targets gateway-domain */
    val gatewayUrl: String,
    /** Hostname of the staging targets ownfig-domain */
    val ownfigUrl: String,
    /** Hostname of the staging targets mobile-website-domain */
    val mobileWebUrl: String,
)
