/*
 * Immutable configuration of account, property and pmId values, where every value except accountId
 * has a debug variant and the pmId values also have tablet variants, plus vendor and purpose
 * lists.
 */
package com.prirador.live.data.models.meta

internal data class SourcePointVO(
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
    val vendors: List<VendorVO>,
    val purposes: List<PurposeVO>
)
