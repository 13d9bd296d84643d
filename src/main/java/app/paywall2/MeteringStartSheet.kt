/*
 * A bottom sheet shown when metering starts: it builds its binding by hand from the inflated
 * layout, fills the title and first bullet, and routes taps either to dismissing the dialog or to
 * starting a subscription purchase through AuthViewModel. onCreateView must finish before
 * onViewCreated, since the lateinit binding is assigned only there. The metering limit shown in
 * the first bullet is read from PreferencesDataSource.
 */
package app.paywall2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.ads.uy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.android.ext.android.inject

/**
 * args.title replaces the layout's title only when it is not empty.
 */
class MeteringStartSheet(private val args: TitleData) : BottomSheetDialogFragment() {

    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    private val viewModel by inject<AuthViewModel>()
    private val preferences by inject<PreferencesDataSource>()
    /**
     * Assigned only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: uy

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached, so the root's layout attributes are not
        // resolved against the container.
        val view = inflater.inflate(R.layout.fragment_start_metering, null, false)
        // Binds the required child views; the first missing one is reported by its ID
        var missingId = R.id.closeButton
        // Each lookup leaves missingId at its own view's ID and returns from run on null; reaching
        // the end returns root from onCreateView, so the throw below runs only when a view is
        // missing. Some lookups discard their result and only check that the view exists.
        run {
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton) ?: return@run
            missingId = R.id.customerLogin
            val customerLogin = ViewBindings.findChildViewById<TextView>(view, R.id.customerLogin) ?: return@run
            missingId = R.id.customerLoginHint
            ViewBindings.findChildViewById<TextView>(view, R.id.customerLoginHint) ?: return@run
            missingId = R.id.firstBulletPaywall
            val firstBulletPaywall = ViewBindings.findChildViewById<TextView>(view, R.id.firstBulletPaywall) ?: return@run
            missingId = R.id.meteringHeaderIcon
            ViewBindings.findChildViewById<ImageView>(view, R.id.meteringHeaderIcon) ?: return@run
            missingId = R.id.meteringStartContainer
            val meteringStartContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.meteringStartContainer) ?: return@run
            missingId = R.id.meteringStartDetail
            ViewBindings.findChildViewById<TextView>(view, R.id.meteringStartDetail) ?: return@run
            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            missingId = R.id.meteringStartTitle
            val meteringStartTitle = ViewBindings.findChildViewById<TextView>(view, R.id.meteringStartTitle) ?: return@run
            missingId = R.id.secondBulletPaywall
            ViewBindings.findChildViewById<TextView>(view, R.id.secondBulletPaywall) ?: return@run
            missingId = R.id.subscriptionButton
            val subscriptionButton =
                ViewBindings.findChildViewById<MaterialButton>(view, R.id.subscriptionButton) ?: return@run
            missingId = R.id.thirdBulletPaywall
            ViewBindings.findChildViewById<TextView>(view, R.id.thirdBulletPaywall) ?: return@run
            binding = uy(
                root,
                closeButton,
                customerLogin,
                firstBulletPaywall,
                meteringStartContainer,
                root,
                meteringStartTitle,
                subscriptionButton,
                2
            )
            return root
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Three views dismiss the dialog, one starts a purchase of PRODUCT_ARTICLE_LANDING, and one
     * gets an empty listener, which makes that view clickable so it takes its own taps.
     * dialog?.dismiss() does nothing while no dialog exists. The first bullet's string is
     * formatted with the metering limit as text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.title.isNotEmpty()) {
            (binding.k_2 as TextView).text = args.title
        }
        (binding.f_2 as ImageView).setOnClickListener { dialog?.dismiss() }
        (binding.g as TextView).setOnClickListener { dialog?.dismiss() }
        (binding.l as MaterialButton).setOnClickListener { viewModel.startPurchaseSubscription(Products.PRODUCT_ARTICLE_LANDING) }
        (binding.j as ConstraintLayout).setOnClickListener { dialog?.dismiss() }
        (binding.i as ConstraintLayout).setOnClickListener { }

        (binding.h as TextView).text = resources.getString(R.string.metering_bullet_1, preferences.meteringLimit.toString())
    }
}
