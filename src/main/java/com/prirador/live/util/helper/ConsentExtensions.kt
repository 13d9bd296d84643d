package com.prirador.live.util.helper

import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

/** The GDPR vendor grants of a consent result, keyed by vendor id; null when it holds no GDPR consent. */
fun SPConsents.toGrants(): Map<String, GDPRPurposeGrants>? = gdpr?.consent?.grants
