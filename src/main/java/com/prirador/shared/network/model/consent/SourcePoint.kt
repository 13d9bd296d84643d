/*
 * Carries the consent settings that Gson reads: account, property and privacy-manager ids, with
 * nullable tablet, debug and PurAbo variants and optional vendor and purpose lists.
 */
package com.prirador.shared.network.model.consent

import com.prirador.shared.network.FlexibleIntDeserializer
import com.google.gson.annotations.JsonAdapter

data class SourcePoint(
    val accountId: Int,
    @field:JsonAdapter(FlexibleIntDeserializer::class)
    val pmId: Int,
    val pmIdDebug: Int?,
    val pmIdTablet: Int?,
    val pmIdTabletDebug: Int?,
    val propertyName: String,
    val propertyNameDebug: String,
    val propertyId: Int,
    val propertyIdDebug: Int,
    val pmIdPurAbo: Int?,
    val pmIdPurAboDebug: Int?,
    val pmIdPurAboTablet: Int?,
    val pmIdPurAboTabletDebug: Int?,
    val vendors: List<Vendor>?,
    val purposes: List<Purpose>?,
)
