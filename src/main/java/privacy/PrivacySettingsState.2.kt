package privacy

import cmp.CmpAction

/**
 * Defaults describe the screen before any consent flow has emitted: no hint, no running process,
 * no pending action.
 */
data class PrivacySettingsState constructor(
    val onShowConsentsRevokedHint: Boolean = false,
    val isConsentProcessRunning: Boolean = false,
    val consentLayerAction: CmpAction? = null,
    val userHasAnyConsent: Boolean = false,
)
