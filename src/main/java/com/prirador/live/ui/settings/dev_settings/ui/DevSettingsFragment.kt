/*
 * Developer settings screen: it loads stored preferences and repository state into switches, radio
 * groups and info text when the view is created, then writes each user change back to
 * PreferencesDataSource or the injected controllers. Changes to ad settings, ad keywords, fraud
 * detection, endpoint and gateway stage also call logout. logout uses a tag on the container view
 * so it acts at most once per view, and in forced mode it restarts the app process after logging
 * out. Saved values are applied to the widgets before their listeners are registered, so restoring
 * state does not count as a change. Every view access goes through requireBinding, which is valid
 * only between onCreateView and onDestroyView.
 */
package com.prirador.live.ui.settings.dev_settings.ui

import app.account.presentation.AccountViewModel
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import mibefen.MibeFenManager
import app.appstart.AppStartViewModel
import app.repository.CappingController
import com.prirador.live.R
import com.prirador.live.ui._common.TrackingLogActivity
import com.prirador.live.util.extensions.showInAppMessage
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import config.AdSettings
import model.StageEnvironment
import util.SettingsUrl
import app.config.Environment
import databinding.FragmentDevSettingsBinding
import databinding.ViewDialogCustomUrlBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import paywall.PaywallViewModel
import purchase.SubscriptionsViewModel

class DevSettingsFragment : Fragment() {
    private val subscriptionsViewModel: SubscriptionsViewModel by inject()
    private val accountViewModel: AccountViewModel by inject()
    private val paywallViewModel: PaywallViewModel by inject()
   
    private val cappingController: CappingController by inject()
    private val preferencesDataSource : PreferencesDataSource by inject()
    private val metaRepository : MetaRepository by inject()
    private val appStartViewModel: AppStartViewModel by inject()
    private val mibeFenManager : MibeFenManager by inject()
    /**
     * Holds the raw text of the keyword field, spaces included. The stored copy has its spaces
     * removed.
     */
    private var adKeywords : String = ""

  
    /**
     * Saves the keywords on every keystroke and calls a non-forced logout after each edit. Only
     * the first edit per view actually logs out, because of the tag check in logout.
     */
    private val textWatcher =  object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            adKeywords = s.toString()
            // Example: typing "news, sport" stores "news,sport".
            val newKeywords = adKeywords.replace(" ", "")
            preferencesDataSource.setCustomAdKeywords(newKeywords)
        }

        override fun afterTextChanged(s: Editable?) {
            // Non-forced, so the user is logged out and the config is fetched again, but the app
            // is not restarted.
            logout()
        }
    }

    private fun setupAdSettings(){
        val initialKeywords = preferencesDataSource.getCustomAdKeywords()
        if (initialKeywords != null) {
            requireBinding().inputKeyWord.setText(initialKeywords)
        }
        // The listener is added after setText, so putting the saved keywords back into the field
        // does not fire the watcher or trigger a logout.
        requireBinding().inputKeyWord.addTextChangedListener(textWatcher)
        // The stored value is compared with the three AdSettings values. Any other value leaves no
        // radio button checked.
        val adSettingOption = preferencesDataSource.getAdSettings()
        if(adSettingOption == AdSettings.USER.value) requireBinding().adRadioGroup.check(R.id.user)
        else if(adSettingOption == AdSettings.FORCE.value) requireBinding().adRadioGroup.check(R.id.force)
        else if(adSettingOption == AdSettings.DISABLE.value) requireBinding().adRadioGroup.check(R.id.disable)

        // Registered after the initial check, so restoring the saved option does not call
        // onAdSettingChanged.
        requireBinding().adRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onAdSettingChanged(group, checkedId)
        }
    }

    /**
     * logout only starts background work here, so the new value is still written synchronously in
     * this call. A checkedId outside the three buttons writes nothing.
     */
    private fun onAdSettingChanged(group: RadioGroup, checkedId: Int) {
        logout()
        when (checkedId) {
            R.id.user -> preferencesDataSource.setAdSettings(AdSettings.USER.value)
            R.id.force -> preferencesDataSource.setAdSettings(AdSettings.FORCE.value)
            R.id.disable -> preferencesDataSource.setAdSettings(AdSettings.DISABLE.value)
        }
    }


    private fun bindCurrentSettings() {

        // The switch is only cleared when the override is disabled. When it is enabled, the switch
        // keeps the state it has from the layout.
        if (!preferencesDataSource.getIsGatewayOverrideEnabled()) {
            requireBinding().endpointOverride.isChecked = false
        }

        requireBinding().fraudDetectionSwitch.isChecked = preferencesDataSource.getFraudDetectionEnabled()
        // The session limit switch can only be used while fraud detection is on.
        // toggleFraudDetection keeps the two in step.
        requireBinding().fraudDetectionSessionLimitSwitch.isEnabled = preferencesDataSource.getFraudDetectionEnabled()
        requireBinding().fraudDetectionSessionLimitSwitch.isChecked = preferencesDataSource.getIsFraudDetectionSessionsRestricted()
        requireBinding().fakePaywallOffersSwitch.isChecked = paywallViewModel.paywallShown
        requireBinding().composerSandbox.isChecked = preferencesDataSource.getComposerSandboxEnabled()
        requireBinding().composerFeatureToggle.isChecked = preferencesDataSource.getComposerFeatureToggle()

        // Check current gateway stage
        val currentStage = metaRepository.getStage().stageName
        if (currentStage == Environment.STAGING.stage.stageName){
            requireBinding().gatewayStageRadioGroup.check(R.id.staging)
            
        } else if (currentStage == Environment.PROD.stage.stageName){
            requireBinding().gatewayStageRadioGroup.check(R.id.prodLevel)
        } else { // Custom
            requireBinding().gatewayStageRadioGroup.check(R.id.custom)
            
        }

        // Check current endpoint
        val currentDataStage = preferencesDataSource.getDataStage()
        if (currentDataStage == StageEnvironment.E2E_PREVIEW.dataStage.dataQueryParam) requireBinding().endpointRadioGroup.check(R.id.e2ePreview)
        else if (currentDataStage == StageEnvironment.E2E.dataStage.dataQueryParam) requireBinding().endpointRadioGroup.check(R.id.e2e)
        else if (currentDataStage == StageEnvironment.PROD_PREVIEW.dataStage.dataQueryParam) requireBinding().endpointRadioGroup.check(R.id.prodPreview)
        else requireBinding().endpointRadioGroup.check(R.id.prod)

        // Register checked changed listeners
        requireBinding().endpointRadioGroup.setOnCheckedChangeListener { group, checkedId -> onEndpointChanged(group, checkedId) }
        requireBinding().gatewayStageRadioGroup.setOnCheckedChangeListener { group, checkedId -> onGatewayStageChanged(group, checkedId) }
    }

    /**
     * Any endpoint change turns off the gateway override in both the switch and the preferences,
     * then forces a logout and restart. The new data stage is written after logout returns. This
     * runs on the main thread, so the restart, which is posted to Dispatchers.Main, cannot happen
     * until after this write.
     */
    private fun onEndpointChanged(group: RadioGroup, checkedId: Int) {
        // Disable the gateway override
        requireBinding().endpointOverride.isChecked = false
        preferencesDataSource.setIsGatewayOverrideEnabled(false)

        logout(true)


        when (checkedId) {
            R.id.e2e -> preferencesDataSource.setDataStage(StageEnvironment.E2E.dataStage.dataQueryParam)
            R.id.e2ePreview -> preferencesDataSource.setDataStage(StageEnvironment.E2E_PREVIEW.dataStage.dataQueryParam)
            R.id.prod -> preferencesDataSource.setDataStage(StageEnvironment.PROD.dataStage.dataQueryParam)
            R.id.prodPreview -> preferencesDataSource.setDataStage(StageEnvironment.PROD_PREVIEW.dataStage.dataQueryParam)
        }
    }

    private fun onGatewayStageChanged(group: RadioGroup, checkedId: Int) {
        // Disable the gateway override
        requireBinding().endpointOverride.isChecked = false
        preferencesDataSource.setIsGatewayOverrideEnabled(false)

        // For Custom, the logout waits until a URL is confirmed in the dialog.
        if(checkedId != R.id.custom){
            logout(true)
        }

        if (checkedId == R.id.custom) {
            // Not cancelable, so the dialog closes only through its two buttons.
            val dialog = Dialog(requireContext())
            dialog.setTitle(requireContext().resources.getString(R.string.dev_settings_custom_url))
            dialog.setCancelable(false)

            val editText = EditText(context)
            editText.inputType = InputType.TYPE_CLASS_TEXT


            val view : View = LayoutInflater.from(context).inflate(R.layout.view_dialog_custom_url, null, false)

            val dialogBinding = ViewDialogCustomUrlBinding.bind(view)
            val negativeButton = dialogBinding.dialogBtnNegative
            val positiveButton = dialogBinding.dialogBtnPositive
            val dialogText = dialogBinding.dialogText
            val dialogTextInput = dialogBinding.dialogTextInput
            dialog.setContentView(dialogBinding.root)

            // Display stage url on dialog
            dialogText.text = resources.getString(R.string.dev_settings_custom_url_detail, metaRepository.getStage().gatewayUrl)

            positiveButton.setOnClickListener {
                // The input is saved exactly as entered, with no trimming or checks.
                val customGatewayUrl = dialogTextInput.text.toString()

                preferencesDataSource.setStageUrl(customGatewayUrl)
                dialog.dismiss()
                // Forced logout after the URL is saved, so the new value is in preferences before
                // the process restarts.
                logout(true)
            }

            // Cancel saves nothing and does not log out. The group stays on Custom.
            negativeButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        } else when (checkedId){
            R.id.staging -> preferencesDataSource.setStageUrl(Environment.STAGING.stage.gatewayUrl)
            R.id.prodLevel -> preferencesDataSource.setStageUrl(Environment.PROD.stage.gatewayUrl)
        }
    }

    /**
     * The body runs once per view. The first call sets the container tag to "init", and later
     * calls in the same view skip the toast and the logout. A new view has a fresh tag, so it
     * allows one more run. With force false, the user is logged out and config is refetched while
     * the app keeps running. With force true, the app is also relaunched.
     */
    private fun logout(force : Boolean = false) {
        if(requireBinding().devSettingsContainer.tag != "init"){
            requireBinding().devSettingsContainer.tag = "init"
            Toast.makeText(context, "Settings changed. You will be logged out!", Toast.LENGTH_LONG).show()

            val context = requireActivity()
            // Resolved now, before the coroutine starts. If the package has no launch intent, this
            // is null and the forced restart below is skipped.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)

            CoroutineScope(Dispatchers.Default).launch {
                // collect() waits for the logout flow to complete, so the config fetch only starts
                // after logout has finished.
                accountViewModel.logout(context).collect()

                val packageInfo = context.packageName

                appStartViewModel.fetchOwnfig(packageInfo)

                if (force) {
                    // The activity is started and finished on the main thread, then exit(0) ends
                    // the current process. As a result, the relaunched task does not keep this
                    // process's in-memory state.
                    withContext(Dispatchers.Main) {
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            context.finish()
                            Runtime.getRuntime().exit(0)
                        }
                    }
                }
            }
            
        }
    }

    private fun openGatewayStatus() {
        val intent = Intent(context, GatewayStatusActivity::class.java)
        startActivity(intent)
    }

    private fun toggleGatewayOverride() {
        // Only the preference is flipped. The switch has already changed its own checked state
        // through the click.
        val isEnabled = preferencesDataSource.getIsGatewayOverrideEnabled()
        preferencesDataSource.setIsGatewayOverrideEnabled(!isEnabled)
    }

    private fun openTrackingLog() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { activity ->
            val intent = Intent(activity, TrackingLogActivity::class.java)
            activity.startActivity(intent)
        }
    }


    private fun openAuthLog() {
        activity?.let { activity ->
            val intent = Intent(activity, AuthLogActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun openInAppMessageDialog() {
        val context = requireContext()

        // The entered string is passed unchanged to showInAppMessage.
        showUrlDialog(context) { result ->
            showUrlResult(result)
        }
    }

    private fun showUrlResult(result: String) {
        // Show in app message
        val context = requireContext()
        context.showInAppMessage(result)
    }

    private fun toggleFraudDetection() {
        // isEnabled is the value before the flip. Turning it off (true to false) clears the
        // restriction, resets the tolerance to the capping maximum and disables the session
        // switch. Turning it on (false to true) only enables the session switch. Both paths end
        // with a non-forced logout.
        val isEnabled = preferencesDataSource.getFraudDetectionEnabled()
        preferencesDataSource.setFraudDetectionEnabled(!isEnabled)

        // Reset the fraud detection session settings when disabled
        if (isEnabled) {
            // Reset the restricted sessions switch
            preferencesDataSource.setIsFraudDetectionSessionsRestricted(false)
            // Setting isChecked in code does not trigger the switch's click listener, so
            // toggleFraudDetectionSessionLimit is not called.
            requireBinding().fraudDetectionSessionLimitSwitch.isChecked = false

            // Reset the max reading sessions to the capping config value
            val maxUserSessions = preferencesDataSource.getCappingMaxUserReadingSessions()
            cappingController.setTolerance(maxUserSessions)
        }

        requireBinding().fraudDetectionSessionLimitSwitch.isEnabled = !isEnabled
        logout()
    }

    private fun toggleFraudDetectionSessionLimit() {
        val isRestricted = preferencesDataSource.getIsFraudDetectionSessionsRestricted()
        preferencesDataSource.setIsFraudDetectionSessionsRestricted(!isRestricted)

        // Set to 1 if enabling restriction, otherwise revert to the default capping config value
        val defaultMaxSessions = preferencesDataSource.getCappingMaxUserReadingSessions()
        // Example: not restricted before means restricted now, so the tolerance becomes 1.
        // Restricted before means the tolerance goes back to getCappingMaxUserReadingSessions.
        val maxUserSessions = if (!isRestricted) 1 else defaultMaxSessions

        cappingController.setTolerance(maxUserSessions)
    }

    private fun onFakePaywallChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Kept only on the view model, not in preferences. bindCurrentSettings reads it back when
        // the view is created again.
        paywallViewModel.paywallShown = isChecked
    }

    private fun onMibeFenClicked() {
        mibeFenManager.launchDashboard()
    }

    private fun onComposerSandboxChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Saved at once, but the toast says a restart is needed, and this handler does not restart
        // the app.
        Toast.makeText(requireContext(), getString(R.string.restart_required), Toast.LENGTH_SHORT).show()
        preferencesDataSource.setComposerSandboxEnabled(isChecked)
    }

    private fun onComposerFeatureToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferencesDataSource.setComposerFeatureToggle(isChecked)
    }

    /**
     * Throws on the main thread from a click handler, so pressing the button crashes the app on
     * purpose.
     */
    private fun throwTestCrash(view: View) {
        throw RuntimeException("Test Crash")
    }



    /**
     * The field is prefilled with the website URL and the cursor is placed at its end.
     * onUrlEntered runs only on OK. Cancel just closes the dialog.
     */
    private fun showUrlDialog(context: Context, onUrlEntered: (String) -> Unit ) {
        val inputField = EditText(context).apply {
            hint = "URL"
            setText(SettingsUrl.WEBSITE.url)
            setSelection(SettingsUrl.WEBSITE.url.length)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        AlertDialog.Builder(context)
            .setTitle("URL")
            .setView(inputField)
            .setPositiveButton(context.getString(R.string.dialog_OK)) { _, _ ->
                val inputText = inputField.text.toString()
                onUrlEntered(inputText)

            }
            .setNegativeButton(context.getString(R.string.dialog_cancel), null)
            .show()
    }

    private var binding: FragmentDevSettingsBinding? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    fun requireBinding(): FragmentDevSettingsBinding = binding!!
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentDevSettingsBinding.inflate(inflater, container, false)
        this.binding = binding
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the click and checked-change listeners below are attached, so filling in the
        // current values does not fire them.
        bindCurrentSettings()

        setupAdSettings()


        requireBinding().endpointStatus.setOnClickListener {
            openGatewayStatus()
        }

        requireBinding().endpointOverride.setOnClickListener {
            toggleGatewayOverride()
        }

        // The button is hidden, so its click handler cannot be reached from this screen.
        requireBinding().mibeFenButton.visibility = View.GONE
        requireBinding().mibeFenButton.setOnClickListener {
            onMibeFenClicked()
        }

        // A click listener rather than a checked-change listener, so setting isChecked in code
        // never calls toggleFraudDetection.
        requireBinding().fraudDetectionSwitch.setOnClickListener {
            toggleFraudDetection()
        }

        requireBinding().fraudDetectionSessionLimitSwitch.setOnClickListener {
            toggleFraudDetectionSessionLimit()
        }

        requireBinding().fakePaywallOffersSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onFakePaywallChanged(buttonView, isChecked)
        }

        requireBinding().composerSandbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onComposerSandboxChanged(buttonView, isChecked)
        }

        requireBinding().composerFeatureToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onComposerFeatureToggleChanged(buttonView, isChecked)
        }

        requireBinding().crashButton.setOnClickListener {
            throwTestCrash(it)
        }

        requireBinding().trackingLogsButton.setOnClickListener {
            openTrackingLog()
        }

        requireBinding().authLogsButton.setOnClickListener {
            openAuthLog()
        }

        requireBinding().inAppMessageButton.setOnClickListener {
            openInAppMessageDialog()
        }

        requireBinding().infoAccountId.text = resources.getString(R.string.dev_settings_account_id, preferencesDataSource.getAccountId())

        requireBinding().infoAccessLevel.text = resources.getString(R.string.dev_settings_access_level, preferencesDataSource.getAccessLevel().toString())

        requireBinding().infoPurAboState.text = resources.getString(R.string.dev_settings_pur_abo_state, subscriptionsViewModel.isSubscriptionEnabled().toString())

        // A one-time snapshot taken when the view is created. The paywall text does not update if
        // the state changes later.
        val state = paywallViewModel.state.value
        val errorCode = state.isPaywallError
        val offersSize = state.offers.size

        requireBinding().infoPaywallState.text = resources.getString(R.string.dev_settings_paywall_state, "Error: $errorCode, Offers: $offersSize")
    }
}
