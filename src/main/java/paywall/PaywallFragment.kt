/*
 * Shows the paywall as Compose content inside a bottom-sheet dialog and connects it to three view
 * models injected through Koin. show() starts the subscription flow before the dialog is added,
 * onCreateView builds the Compose view and initializes the paywall view model, and onStart sets
 * outside-touch cancelling and expands the sheet. Two collectors in onViewCreated resume a pending
 * purchase after a login change and close the sheet on a successful billing result. UI actions
 * pass through onEffect, which adds the launch origin before handing them to the paywall view
 * model.
 */
package paywall

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auth.AuthorizationViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.controller.PurchaseController
import util.launchOnLifecycle
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.AppLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The context given to the constructor is used only by show(), to open the subscription flow.
 */
class PaywallFragment(private val context: Context, private val data: LaunchArgs) : BottomSheetDialogFragment(), KoinComponent {

    private val paywallViewModel: PaywallViewModel by inject()
    /**
     * Despite its name, this supplies the login state and login() call used by the registration
     * path.
     */
    private val purchaseManager: AuthorizationViewModel by inject()
    private val accessController: PaywallFragmentViewModel by inject()

    override fun onStart() {
        super.onStart()

        // dialog is only read here in onStart, once the dialog exists, and each call is guarded
        // with ?. in case it is null.
        dialog?.setCanceledOnTouchOutside(data.canceledOnTouchOutside)

        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                // drop(1) skips the login value current at collection start, so only a later
                // change counts. For example, false then true after registration skips false and
                // handles true.
                purchaseManager.uiStateFlow.map { it.isLoggedIn }
                    .distinctUntilChanged()
                    .drop(1)
                    .catch { AppLog.e("Error in authorizationState flow: $it") }
                    .collectLatest {
                        // A non-null offer means a purchase was started before registration
                        // interrupted it.
                        val offer = paywallViewModel.state.value.lastPurchaseFlowStartedWith

                        if (offer != null) {
                            val value = paywallViewModel.state.value
                            // The purchase resumes only if registration was in progress, no
                            // billing flow is running and the user is now logged in;
                            // setRunning(false) clears the flag before handleAction runs, whatever
                            // the outcome.
                            val startFlow =
                                value.isRegistrationRunning && !value.isBillingFlowRunning && it

                            paywallViewModel.setRunning(false)

                            if (startFlow) {
                                paywallViewModel.handleAction(
                                    action = PaywallAction.Subscribe(offer, null),
                                    mainActivity = requireActivity()
                                )
                            }
                        }
                    }
            }

            launch {
                accessController.state.map { it.billingFlowResult }
                    .distinctUntilChanged()
                    .collect {
                        // Clearing after dismiss changes the stored value, so a later Success
                        // passes distinctUntilChanged again.
                        when (it) {
                            is PurchaseController.BillingFlowResult.Success -> {
                                dismiss()
                                accessController.clearBillingResult()
                            }

                            else -> Unit
                        }
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return HbComposeView(requireContext()).apply {
            setContent { PaywallContent() }
            // initialize runs while the view is being created, after show() has already opened the
            // subscription flow.
            paywallViewModel.initialize()
        }
    }

    /**
     * Initiates the open subscription flow.
     *
     * This method triggers the subscription flow through the [paywallViewModel]
     * and then calls the superclass's `show` method to display the dialog.
     *
     * @param manager The [FragmentManager] to be used for displaying the dialog.
     * @param tag The tag to be used when displaying the dialog fragment.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Called before super.show, so the view model starts the flow before the fragment's view
        // exists.
        paywallViewModel.openSubscriptionFlow(context, data.origin, false)
        super.show(manager, tag)
    }

    /**
     * Expands the bottom sheet dialog to its full height.
     *
     * This method finds the design bottom sheet view within the current dialog
     * and sets its state to [BottomSheetBehavior.STATE_EXPANDED], making it
     * fully visible on the screen.
     */
    private fun expandBottomSheet() {
        // If the Material bottom-sheet view is not found, the sheet keeps its default state.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    @Composable
    private fun PaywallContent() {
        val state by paywallViewModel.state.collectAsStateWithLifecycle()

        val isBillingFlowSuccess = state.billingFlowResult is PurchaseController.BillingFlowResult.Success

        // Reacts to the current state directly on each composition
        when {
            state.shouldShowRegistration -> {
                // Setting running to true is what lets the login collector in onViewCreated resume
                // the saved offer.
                paywallViewModel.setRunning(true)
                paywallViewModel.resetState()
                purchaseManager.login(requireActivity())
            }

            // This reads the paywall view model's billing result, separate from the
            // accessController result watched in onViewCreated.
            state.isPaywallError || isBillingFlowSuccess -> dismiss()
            else -> Unit
        }

        paywallComponent(
            paywallState = state, onAction = ::onEffect
        )
    }

    /**
     * Handles the action triggered by the paywall UI.
     * Paywall is fully controlled by paywallViewModel
     *
     * @param effect The action to handle.
     */
    private fun onEffect(effect: PaywallAction) {
        // Subscribe and Login actions get the launch origin for tracking, Login also closes the
        // sheet first, and all other actions pass through unchanged.
        val action = when (effect) {
            is PaywallAction.Subscribe ->
                effect.copy(trackingOrigin = data.origin)

            is PaywallAction.Login -> {
                dismiss()
                effect.copy(trackingOrigin = data.origin)
            }

            else -> effect
        }

        paywallViewModel.handleAction(
            action = action,
            mainActivity = requireActivity()
        )
    }

    /**
     * By default the origin is PaywallSource.DEFAULT and a touch outside the sheet cancels it.
     */
    data class LaunchArgs(
        val origin: PaywallSource = PaywallSource.DEFAULT,
        val canceledOnTouchOutside: Boolean = true
    )
}
