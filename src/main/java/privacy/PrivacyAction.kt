package privacy

/**
 * Sealed, so a when over these actions must cover each object listed here.
 */
sealed class PrivacyAction {
    data object RevokeConsent : PrivacyAction()

    data object ShowLicenses : PrivacyAction()

    data object Back : PrivacyAction()

    data object ShowPrivacyManager : PrivacyAction()

    data object ShowPrivacyNotice : PrivacyAction()

    data object ConsentsRevokedHintShown : PrivacyAction()
}
