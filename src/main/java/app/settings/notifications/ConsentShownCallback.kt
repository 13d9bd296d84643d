package app.settings.notifications

import callbacks.FollowedTopicsCallback
import com.prirador.live.R
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DialogHelper
import kotlin.jvm.internal.Ref

/**
 * Callback invoked when the consent dialog is presented to the user.
 * Manages consent acceptance state updates and displays error dialogs when consent requirements are not met for all channels.
 *
 * @param salesforceAccepted - Reference to the Salesforce consent acceptance status
 * @param activity - The host NotificationsActivity instance for context and UI interactions
 * @param oneSignalAccepted - Reference to the OneSignal consent acceptance status
 */
class ConsentShownCallback(
    private val salesforceAccepted: Ref.BooleanRef,
    private val activity: NotificationsActivity,
    private val oneSignalAccepted: Ref.BooleanRef
) : ConsentHelper.ConsentCallback {

    /**
     * Both flags are read fresh from preferences on each call and written into the shared refs, so
     * the caller sees the latest values afterwards.
     */
    override fun onConsentShown() {
        salesforceAccepted.element = activity.preferencesDataSource.value.getConsentSalesforceAccepted()
        oneSignalAccepted.element = activity.preferencesDataSource.value.getConsentOneSignalAccepted()
        // The dialog appears if either channel is not accepted, and nothing is shown once both
        // are.
        if (!salesforceAccepted.element || !oneSignalAccepted.element) {
            DialogHelper(
                activity,
                R.string.dialog_error_consent_needed_title,
                R.string.dialog_error_consent_needed_detail,
                R.string.dialog_error_confirm_button,
                null,
                FollowedTopicsCallback(activity, 22),
                updateViews = true
            ).createAndShowDialog()
        }
    }
}
