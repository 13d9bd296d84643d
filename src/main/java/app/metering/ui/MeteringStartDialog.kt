/*
 * Shows a bottom sheet about metered access with login and subscription actions. onCreateView
 * inflates the layout, checks each required child by hand and fills the binding. onViewCreated and
 * every click handler then read that binding. onViewCreated sets the optional title, fills the
 * first bullet from the stored metering limit and wires the handlers. Both action views track an
 * analytics event, start login on the Koin-provided authorization view model and dismiss the
 * sheet.
 */
package app.metering.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsFacade
import auth.AuthorizationViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.shared.data.local.PreferencesDataSource
import databinding.MeteringStartBinding
import org.koin.android.ext.android.get

class MeteringStartDialog(private val data: MeteringStartDialog.Data) : BottomSheetDialogFragment() {

    data class Data(
        val title: String,
    )

    /**
     * Assigned only when every required child is found in onCreateView; reading it before that, or
     * after a failed lookup, throws.
     */
    private lateinit var binding: MeteringStartBinding

    /**
     * Resolved from Koin on first use, which happens only inside a click handler, so no lookup
     * runs while the fragment is constructed.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AuthorizationViewModel>()
    }
    private val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PreferencesDataSource>()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Records a paywall view each time the fragment attaches, before any view exists.
        AnalyticsFacade.trackPaywallView(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so layout params on the XML root are not resolved against a
        // container; the lint warning for that is suppressed above.
        val view = inflater.inflate(R.layout.fragment_start_metering, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = com.mibefen.sdk.R.id.closeButton
        // A missing child leaves the run block early via return@run, and control falls through to
        // the throw. If every child is present, return root exits onCreateView directly.
        run {
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.customerLogin
            val customerLogin = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.customerLoginHint
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.firstBulletPaywall
            val firstBullet = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.meteringHeaderIcon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.meteringStartContainer
            val meteringContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.meteringStartDetail
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // This is a cast rather than a lookup, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            val root = view as ConstraintLayout
            missingId = R.id.meteringStartTitle
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.secondBulletPaywall
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.subscriptionButton
            val subscriptionButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run
            missingId = R.id.thirdBulletPaywall
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // The root layout fills two constructor slots. The hint, header icon, detail and
            // second and third bullets are checked for presence but not kept.
            binding = MeteringStartBinding(
                root,
                closeButton,
                customerLogin,
                firstBullet,
                meteringContainer,
                root,
                title,
                subscriptionButton
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title keeps whatever text the layout defines.
        if (data.title.isNotEmpty()) {
            binding.title.text = data.title
        }
        binding.apply {
            closeButton.setOnClickListener(::dismissOnBackground)
            customerLogin.setOnClickListener(::saveAndSubscribe)
            subscriptionButton.setOnClickListener(::saveAndLogin)
            background.setOnClickListener(::hideOnBackground)
            // Consuming clicks on the content keeps taps inside the sheet from reaching the root's
            // hide handler.
            container.setOnClickListener(::ignoreClick)
            // The limit is passed as text into the string resource, so a limit of 3 is formatted
            // as "3".
            firstBullet.text = resources.getString(R.string.metering_bullet_1, preferences.meteringLimit.toString())
        }
    }

    private fun ignoreClick(view: View) {
    }

    private fun hideOnBackground(view: View) {
        binding.background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pure_transparent))
        dismiss()
    }

    private fun saveAndSubscribe(view: View) {
        val context = requireContext()
        // Sends the visible login text as the label; the sheet is dismissed right after login
        // starts.
        AnalyticsFacade.instance.trackAudioPlayback(context, binding.customerLogin.text.toString(), false)
        viewModel.login(requireActivity())
        dismiss()
    }

    private fun saveAndLogin(view: View) {
        AnalyticsFacade.instance.trackBannerTap(requireActivity(), binding.subscriptionButton.text.toString())
        viewModel.login(requireActivity())
        dismiss()
    }

    private fun dismissOnBackground(view: View) {
        binding.background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pure_transparent))
        dismiss()
    }


}
