/*
 * Immutable privacy settings snapshot; defaults mean no hint shown, no consent process running and
 * no pending CmpAction.
 */
package privacy

import cmp.CmpAction

data class PrivacySettingsState(
    val onShowConsentsRevokedHint: Boolean = false,
    val isConsentProcessRunning: Boolean = false,
    val consentLayerAction: CmpAction? = null,
    val userHasAnyConsent: Boolean = false,
)
