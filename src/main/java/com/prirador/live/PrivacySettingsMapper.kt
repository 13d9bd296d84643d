/*
 * Maps each privacy settings state to its consent layer action, which may be null.
 */
package com.prirador.live

import cmp.CmpAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import privacy.PrivacySettingsState

internal fun Flow<PrivacySettingsState>.mapPrivacySettings(): Flow<CmpAction?> =
    map { it.consentLayerAction }
