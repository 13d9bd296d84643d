// Stand-in for the Sourcepoint CMP library (not served by the registry): the consent values it hands to the app.
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.MessageLanguage

data class GDPRPurposeGrants(val granted: Boolean, val purposeGrants: Map<String, Boolean>)

data class GDPRConsent(val uuid: String?, val grants: Map<String, GDPRPurposeGrants>)

data class SPGDPR(val consent: GDPRConsent)

data class SPConsents(val gdpr: SPGDPR? = null)

class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val messageLanguage: MessageLanguage,
    val campaignsEnv: CampaignsEnv,
    val messageTimeout: Long,
    val campaigns: List<Pair<CampaignType, List<Pair<String, String>>>>,
)
