/*
 * Defines the entries of the settings screen as a closed set of singleton objects. Each carries an
 * optional string resource id used as its tracking key, plus a fixed name returned by toString.
 * Because the class is sealed, a when over SettingsSection can be exhaustive without an else
 * branch.
 */
package settings

import androidx.annotation.StringRes
import com.prirador.live.R

/**
 * trackingKeyResId defaults to null. DeveloperSection and VersionSection keep that default, so
 * code reading it must handle a missing key.
 */
sealed class SettingsSection(@StringRes val trackingKeyResId: Int? = null) {
    data object AccessibilitySection : SettingsSection(R.string.settings_label_accessibility) {
        /**
         * A data object would otherwise print its own name, such as AccessibilitySection, so each
         * object overrides toString to give a fixed label.
         */
        override fun toString() = "Accessibility"
    }

    data object AccountSection : SettingsSection(R.string.settings_account_default) {
        override fun toString() = "Account"
    }

    data object DetailSection : SettingsSection(R.string.settings_detail) {
        override fun toString() = "DetailSettings"
    }

    data object DeveloperSection : SettingsSection() {
        override fun toString() = "DeveloperSettings"
    }

    data object FaqSection : SettingsSection(R.string.settings_label_faq) {
        override fun toString() = "FAQ"
    }

    data object FeedbackSection : SettingsSection(R.string.settings_label_feedback) {
        override fun toString() = "Feedback"
    }

    data object GamesSection : SettingsSection(R.string.settings_label_games) {
        override fun toString() = "Games"
    }

    data object HintsSection : SettingsSection(R.string.settings_label_hints) {
        override fun toString() = "Hints"
    }

    data object ImprintSection : SettingsSection(R.string.settings_label_imprint) {
        override fun toString() = "Imprint"
    }

    data object PrivacySection : SettingsSection(R.string.settings_label_privacy) {
        override fun toString() = "Privacy"
    }

    data object RateSection : SettingsSection(R.string.settings_label_rate_app) {
        override fun toString() = "Rate"
    }

    data object ShareSection : SettingsSection(R.string.settings_label_share_app) {
        override fun toString() = "Share"
    }

    data object VersionSection : SettingsSection() {
        override fun toString() = "Version"
    }
}
