/*
 * Models privacy-related actions as a sealed set of stateless singletons, so a when over
 * PrivacyAction can cover every case.
 */
package privacy

sealed class PrivacyAction {
    data object RevokeConsentAction : PrivacyAction()

    data object ShowLicensesAction : PrivacyAction()

    data object BackAction : PrivacyAction()

    data object ShowPrivacyManagerAction : PrivacyAction()

    data object ShowPrivacyNoticeAction : PrivacyAction()

    data object ConsentsRevokedHintShownAction : PrivacyAction()
}
