// Stand-in for the Sourcepoint CMP library (not served by the registry).
package com.sourcepoint.cmplibrary.data.network.util

enum class CampaignType { GDPR, CCPA, USNAT }
