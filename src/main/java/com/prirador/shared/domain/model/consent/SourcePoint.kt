/*
 * Bundles account, property and variant integer identifiers with vendor and purpose lists into one
 * consent configuration value.
 */
package com.prirador.shared.domain.model.consent

/**
 * Debug and Tablet variants are separate fields, and nothing here selects between them.
 */
data class SourcePoint(
    val accountId: Int,
    val pmId: Int,
    val pmIdDebug: Int,
    val pmIdTablet: Int,
    val pmIdTabletDebug: Int,
    val propertyName: String,
    val propertyNameDebug: String,
    val propertyId: Int,
    val propertyIdDebug: Int,
    val pmIdPurAbo: Int,
    val pmIdPurAboDebug: Int,
    val pmIdPurAboTablet: Int,
    val pmIdPurAboTabletDebug: Int,
    val vendors: List<Vendor>,
    val purposes: List<Purpose>
)
