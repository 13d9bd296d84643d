/*
 * Turns taps on settings entries into navigation intents, side actions and analytics events, and
 * keeps a SettingsState flow that screens observe. The state is written from two places:
 * refreshSettingsState fills the account, version and stage fields on demand, and a collector
 * started in init copies the authorization flow's running flag into loginInProgress for as long as
 * the view model lives. Tapping the version entry repeatedly opens a PIN dialog, whose positive
 * button hands the typed text to the companion's verifyPin for comparison with the stored
 * developer PIN. Both resolve methods track the tap first and return null when the action has
 * already been carried out.
 */
package settings

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.account.presentation.AccountViewModel
import app.analytics.AnalyticsFacade
import auth.AuthorizationViewModel
import binding.PinDialogBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.ui.account.AccountActivity
import com.prirador.live.ui.settings.auto_play.ui.AutoPlaySettingsActivity
import com.prirador.live.ui.settings.darkmode.ui.DarkModeActivity
import com.prirador.live.ui.settings.detail.SettingsDetailActivity
import com.prirador.live.ui.settings.detail.SettingsDestination
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsActivity
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import com.prirador.live.ui.settings.offlinemode.ui.OfflineModeActivity
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity
import com.prirador.live.ui.settings.startpage.ui.StartPageSettingsActivity
import com.prirador.live.ui.settings.textsize.ui.TextSizeActivity
import com.prirador.live.util.extensions.openServiceMailClient
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.FeedbackMailHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.extensions.openExternalBrowser
import com.prirador.shared.utils.extensions.toUriOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import util.SettingsUrl

class SettingsViewModel(
    private val accountViewModel: AccountViewModel,
    private val authorizationViewModel: AuthorizationViewModel,
    private val preferencesDataSource: PreferencesDataSource,
    private val metaRepository: MetaRepository,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Internal rather than private so StateCollector can write loginInProgress; every write goes
     * through update, which retries on contention, so the collector on the background dispatcher
     * and refreshSettingsState cannot overwrite each other's fields.
     */
    internal val mutableState = MutableStateFlow(SettingsState())
    val state = mutableState.asStateFlow()

    /**
     * Timestamps of recent version taps, oldest first; handleVersionTap never lets the list grow
     * past maxTaps and clears it once a burst has been judged.
     */
    private var pinAttempts = mutableListOf<Date>()

    init {
        // Runs in viewModelScope, so collection stops when the view model is cleared; the
        // dispatcher defaults to Dispatchers.Default and can be replaced through the constructor.
        viewModelScope.launch(coroutineDispatcher) {
            authorizationViewModel.uiStateFlow.collect(StateCollector(this@SettingsViewModel))
        }
    }

    /**
     * Handles resolving the correct intent for navigation items based on section type.
     */
    fun resolveSettingsIntent(
        activity: ComponentActivity,
        section: SettingsSection
    ): Intent? {
        // Every section that carries a tracking key is reported before the when below, including
        // the sections that end up returning null.
        section.trackingKeyResId?.let { labelResId ->
            AnalyticsFacade.instance.trackItemTap(activity, ContextCompat.getString(activity,labelResId))
        }
        return when (section) {
            SettingsSection.AccountSection -> {
                // isLoggedIn comes from the last refreshSettingsState call; before any refresh it
                // is the default false, so a tap starts login instead of opening the account
                // screen.
                if (!mutableState.value.isLoggedIn) {
                    authorizationViewModel.login(activity)
                    null
                } else {
                    Intent(activity, AccountActivity::class.java)
                }
            }
            SettingsSection.DetailSection -> {
                Intent(activity, SettingsDetailActivity::class.java)
            }
            SettingsSection.RateSection -> {
                val appPackageName = activity.packageName
                // Strips the debug suffix so the store page of the release package opens, e.g. a
                // package com.example.app.debug becomes com.example.app.
                val marketUri = "market://details?id=${appPackageName.replace(".debug", "")}".toUriOrNull()
                Intent(Intent.ACTION_VIEW, marketUri)
            }
            SettingsSection.ShareSection -> {
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.settings_share_title))
                    putExtra(
                        Intent.EXTRA_TEXT,
                        activity.getString(R.string.settings_share_text)
                    )
                }.let { intent ->
                    Intent.createChooser(intent, activity.getString(R.string.settings_share_title))
                }
            }
            SettingsSection.FeedbackSection -> {
                // The mail client is opened from here, so there is no intent to hand back.
                activity.openServiceMailClient(
                    activity.getString(R.string.settings_send_feedback_mail_subject),
                    FeedbackMailHelper(preferencesDataSource).buildFeedbackMail(activity)
                )
                null
            }
            SettingsSection.FaqSection -> {
                Intent(activity, HbWebViewActivity::class.java).apply {
                    putExtra("extra_url", SettingsUrl.SETTINGS_FAQ.url)
                    putExtra(
                        "extra_title",
                        activity.getString(R.string.settings_label_faq)
                    )
                }
            }
            SettingsSection.HintsSection -> {
                Intent(Intent.ACTION_VIEW, SettingsUrl.SETTINGS_AGB.url.toUriOrNull())
            }
            SettingsSection.AccessibilitySection -> {
                Intent(Intent.ACTION_VIEW, SettingsUrl.SETTINGS_ACCESSIBILITY.url.toUriOrNull())
            }
            SettingsSection.ImprintSection -> {
                Intent(Intent.ACTION_VIEW, SettingsUrl.SETTINGS_IMPRINT.url.toUriOrNull())
            }
            SettingsSection.PrivacySection -> {
                Intent(activity, PrivacySettingsActivity::class.java)
            }
            SettingsSection.GamesSection -> {
                // Appends the visitor id as a query parameter and opens the result in the external
                // browser; if the URL does not parse, the safe-call chain stops and nothing opens,
                // yet null is returned either way.
                SettingsUrl.SETTINGS_GAMES.url
                    .toUriOrNull()
                    ?.buildUpon()
                    ?.appendQueryParameter("visitorId", preferencesDataSource.pianoId)
                    ?.toString()
                    ?.let { openExternalBrowser(activity, it) }

                null
            }
            SettingsSection.DeveloperSection -> {
                Intent(activity, DevSettingsActivity::class.java)
            }
            SettingsSection.VersionSection -> {
                // Only registers the tap; the PIN dialog, if one is due, is shown from inside
                // handleVersionTap.
                handleVersionTap(activity)
                null
            }
        }
    }

    fun resolveSettingsDetailIntent(
        activity: ComponentActivity,
        section: SettingsDestination
    ): Intent? {
        // Same tracking rule as resolveSettingsIntent: any destination that carries a key is
        // reported before resolution, including destinations that return null.
        section.trackingKeyResId?.let { trackingKeyResId ->
            AnalyticsFacade.instance.trackItemTap(activity, ContextCompat.getString(activity,trackingKeyResId))
        }
        return when (section) {
            SettingsDestination.Back -> null
            SettingsDestination.Homepage -> {
                Intent(activity, StartPageSettingsActivity::class.java)
            }
            SettingsDestination.Notifications -> {
                // When the app's notifications are turned off in the system, a dialog offers to
                // open the system settings instead of the notifications screen.
                if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    Intent(activity, NotificationsActivity::class.java)
                } else {
                    showNotificationPermissionDialog(activity)
                    null
                }
            }

            SettingsDestination.Podcasts -> {
                Intent(activity, AutoPlaySettingsActivity::class.java)
            }

            SettingsDestination.OfflineMode -> {
                Intent(activity, OfflineModeActivity::class.java)
            }

            SettingsDestination.TextSize -> {
                Intent(activity, TextSizeActivity::class.java)
            }

            SettingsDestination.DarkMode -> {
                Intent(activity, DarkModeActivity::class.java)
            }

        }
    }

    /**
     * Tap counter for the hidden developer entry: the first five taps are only recorded, and the
     * next tap judges them. Example: taps recorded at 0, 1000, 2000, 3000 and 4000 ms span 4000
     * ms, which is not above timeLimitInMilis, so the sixth tap opens the PIN dialog. Taps
     * spanning 6000 ms are discarded instead. The judging tap itself is never recorded, so
     * counting restarts from zero in both cases.
     */
    private fun handleVersionTap(activity: Activity) {
        when {
            // max taps reached, start next evaluation
            pinAttempts.size == maxTaps -> {
                // time taken is larger than 5 seconds
                if (pinAttempts.last().time - pinAttempts.first().time > timeLimitInMilis) {
                    pinAttempts.clear()
                }
                // 5 clicks within 5 seconds
                else {
                    // Cleared before the dialog opens, so the next burst starts from zero whatever
                    // the PIN outcome.
                    pinAttempts.clear()

                    Dialog(activity).apply {
                        // Shared holder handed to PinConfirmListener; verifyPin writes the entered
                        // PIN into it.
                        val user = Ref.ObjectRef<String>()
                        setTitle(activity.resources.getString(R.string.dev_settings_pin_dialog))
                        // The dialog can then close only through one of its two buttons.
                        setCancelable(false)

                        EditText(activity).apply {
                            inputType = InputType.TYPE_CLASS_NUMBER
                        }

                        val view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_pin, null, false)

                        // every view of the pin layout must be present, else the named id is reported
                        fun <T : View> requireView(id: Int): T =
                            ViewBindings.findChildViewById<T>(view, id)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                                )

                        // These views are looked up only to check that they exist; the views kept
                        // are the two buttons and the input that PinDialogBinding needs.
                        requireView<TextInputLayout>(R.id.dialogTextField)
                        requireView<Guideline>(R.id.guideline)
                        val pinDialogBtnNegative = requireView<MaterialButton>(R.id.pinDialogBtnNegative)
                        val pinDialogBtnPositive = requireView<MaterialButton>(R.id.pinDialogBtnPositive)
                        requireView<TextView>(R.id.pinDialogText)
                        val pinDialogTextInput = requireView<TextInputEditText>(R.id.pinDialogTextInput)
                        requireView<TextView>(R.id.pinDialogTitle)

                        // The root of view_dialog_pin must be a ConstraintLayout, otherwise this
                        // cast throws.
                        val layout = view as ConstraintLayout
                        val viewBinding =
                            PinDialogBinding(layout, pinDialogBtnNegative, pinDialogBtnPositive, pinDialogTextInput)

                        setContentView(layout)

                        // The positive button goes through PinConfirmListener to confirmPin in the
                        // companion, which reads the input, checks it and dismisses this dialog.
                        pinDialogBtnPositive.setOnClickListener(
                            PinConfirmListener(user, viewBinding, this@SettingsViewModel, activity, this)
                        )

                        pinDialogBtnNegative.setOnClickListener { clickedView ->
                            onDismissClicked(this, clickedView)
                        }

                        show()
                    }
                }
            }
            // get current time
            else -> {
                // Records the tap time; the time-limit check runs only once five times are stored.
                pinAttempts.add(Calendar.getInstance().time)
            }
        }
    }

    private fun showNotificationPermissionDialog(activity:Activity) {
        // The positive action opens the system notification settings for this app; the negative
        // button reuses a label string from the login dialog.
        DialogHelper(
            context = activity,
            title = R.string.settings_dialog_notification_title,
            subtitle = R.string.settings_dialog_notification_body,
            buttonPositive = R.string.settings_dialog_notification_positive,
            buttonNegative = R.string.login_dialog_max_session_negative,
            buttonPositiveAction = { openAppNotificationSettings(activity) }
        ).createAndShowDialog()
    }

    /**
     * Rebuilds the screen fields from the account and authorization view models and the meta
     * repository, leaving loginInProgress to the collector. Version and build type are fixed
     * literals, and this call always sets showDeveloperSettings to false.
     */
    fun refreshSettingsState(context: Context) {
        // Asks the account view model to load the name before its current value is read below.
        accountViewModel.loadUserName()
        mutableState.update {
            it.copy(
                accountName = accountViewModel.uiState.value.name,
                isLoggedIn = authorizationViewModel.uiStateFlow.value.isLoggedIn,
                version = "4.25.0",
                buildType = "Release",
                stage = metaRepository.getStage().stageName,
                showDeveloperSettings = false
            )
        }
    }

    companion object {
        /**
         * The tap count that triggers evaluation, and the allowed span in milliseconds between the
         * first and last recorded tap.
         */
        private const val maxTaps = 5
        private const val timeLimitInMilis = 5000

        /**
         * Public entry point for PinConfirmListener, which sits outside this class and cannot call
         * the private verifyPin.
         */
        fun confirmPin(
            pinRef: Ref.ObjectRef<String>,
            binding: PinDialogBinding,
            viewModel: SettingsViewModel,
            activity: Activity,
            dialog: Dialog,
            view: View
        ) {
            verifyPin(pinRef, binding, viewModel, activity, dialog, view)
        }

        private fun openAppNotificationSettings(activity: Activity) {
            val intent = Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // The flag starts the system settings screen in its own task; EXTRA_APP_PACKAGE
                // selects this app's page.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            }
            activity.startActivity(intent)
        }

        private fun onDismissClicked(dialog: Dialog, view: View) {
            // The negative button only closes the dialog; nothing is checked or recorded.
            dismissDialog(dialog, view)
        }

        private fun verifyPin(
            pinRef: Ref.ObjectRef<String>,
            binding: PinDialogBinding,
            viewModel: SettingsViewModel,
            activity: Activity,
            dialog: Dialog,
            view: View
        ) {
            pinRef.element = binding.pinDialogTextInput.text.toString()

            // Compared by plain string equality with the preference value, which the companion can
            // read because it belongs to the same class.
            if (pinRef.element == viewModel.preferencesDataSource.devMenuPin) {
                // On a match the developer settings screen opens, and on a mismatch a long toast
                // is shown. The dialog is dismissed in both branches, so each dialog allows a
                // single try.
                ContextCompat.startActivity(activity, Intent(activity, DevSettingsActivity::class.java), null)
                dialog.dismiss()
            } else {
                Toast.makeText(activity, "PIN ist falsch.", Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
        }

        private fun dismissDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }
    }
}
