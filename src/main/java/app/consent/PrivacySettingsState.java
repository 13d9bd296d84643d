/*
 * An immutable snapshot of the privacy settings screen's flags and its pending consent-layer
 * action. copy$default builds a changed copy from a bit mask, which is how ConsentViewModel and
 * PrivacyStateCollector update the state flow. equals and hashCode both cover all four fields.
 */
package app.consent;

import helpers.ComposeNodeHelper;

import cmp.CmpAction;

public final class PrivacySettingsState {
    public final boolean onShowConsentsRevokedHint;
    public final boolean isConsentProcessRunning;
    public final CmpAction consentLayerAction;
    public final boolean userHasAnyConsent;

    public PrivacySettingsState(boolean onShowConsentsRevokedHint, boolean isConsentProcessRunning, CmpAction consentLayerAction, boolean userHasAnyConsent) {
        this.onShowConsentsRevokedHint = onShowConsentsRevokedHint;
        this.isConsentProcessRunning = isConsentProcessRunning;
        this.consentLayerAction = consentLayerAction;
        this.userHasAnyConsent = userHasAnyConsent;
    }

    /**
     * A set mask bit keeps the old field and a clear bit takes the argument: 1 is the hint, 2 the
     * running flag, 4 the action and 8 the consent flag. Mask 13 (1+4+8) replaces only the running
     * flag, and mask 11 (1+2+8) replaces only the action. Mask 7 (1+2+4) changes only the consent
     * flag, setting it to true.
     */
    public static PrivacySettingsState copy$default(PrivacySettingsState privacySettingsState, boolean onShowConsentsRevokedHint, boolean isConsentProcessRunning, CmpAction consentLayerAction, int mask) {
        boolean newOnShowConsentsRevokedHint = (mask & 1) != 0 ? privacySettingsState.onShowConsentsRevokedHint : onShowConsentsRevokedHint;
        boolean newIsConsentProcessRunning = (mask & 2) != 0 ? privacySettingsState.isConsentProcessRunning : isConsentProcessRunning;
        CmpAction newConsentLayerAction = (mask & 4) != 0 ? privacySettingsState.consentLayerAction : consentLayerAction;
        // Null check: a null source state throws here before any copy is built.
        privacySettingsState.getClass();
        // Without bit 8 the copy always reports that the user has a consent.
        return new PrivacySettingsState(newOnShowConsentsRevokedHint, newIsConsentProcessRunning, newConsentLayerAction, (mask & 8) != 0 ? privacySettingsState.userHasAnyConsent : true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivacySettingsState)) {
            return false;
        }
        PrivacySettingsState privacySettingsState = (PrivacySettingsState) obj;
        if (this.onShowConsentsRevokedHint != privacySettingsState.onShowConsentsRevokedHint) {
            return false;
        }
        if (this.isConsentProcessRunning != privacySettingsState.isConsentProcessRunning) {
            return false;
        }
        // The action is compared by reference, which matches equality for enum constants.
        if (this.consentLayerAction != privacySettingsState.consentLayerAction) {
            return false;
        }
        return this.userHasAnyConsent == privacySettingsState.userHasAnyConsent;
    }

    @Override
    public final int hashCode() {
        int combineHash = ComposeNodeHelper.combineHash(Boolean.hashCode(this.onShowConsentsRevokedHint) * 31, 31, this.isConsentProcessRunning);
        CmpAction consentLayerAction = this.consentLayerAction;
        // A null action adds 0 to the hash. The result agrees with equals because it uses the same
        // four fields.
        return Boolean.hashCode(this.userHasAnyConsent) + ((combineHash + (consentLayerAction == null ? 0 : consentLayerAction.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "PrivacySettingsState(onShowConsentsRevokedHint=" + this.onShowConsentsRevokedHint + ", isConsentProcessRunning=" + this.isConsentProcessRunning + ", consentLayerAction=" + this.consentLayerAction + ", userHasAnyConsent=" + this.userHasAnyConsent + ")";
    }
}
