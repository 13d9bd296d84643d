/*
 * Shows a bottom sheet that offers the reader two options for an article, identified by an id and
 * title read from the fragment arguments. onCreate reads those arguments, and onCreateView
 * inflates the layout and builds the binding from its child views, throwing if any required view
 * is absent. onViewCreated and onResume then wire listeners on that binding. On each resume, a
 * stored giveaway limit is compared with the number of articles already given away, and the sheet
 * either offers both options or locks onto the second one.
 */
package app.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.content.ArticleShareViewModel
import app.binding.DrawerNavBinding
import app.followed.FollowedTopicsCallback
import app.logging.AppLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.state2.Koin
import org.koin.core.component.KoinComponent

@StabilityInferred(parameters = 0)
class ShareGiveawayDialog : BottomSheetDialogFragment(), KoinComponent {
    /**
     * Set only in onCreateView once every required child view is found; onViewCreated and onResume
     * read it afterwards, which the fragment lifecycle order ensures.
     */
    lateinit var binding: DrawerNavBinding
    /**
     * Both fields are assigned in onCreate only when arguments exist; a missing key becomes an
     * empty string through orEmpty.
     */
    lateinit var shareCmsId: String
    lateinit var shareTitle: String

    /**
     * Supplies the container from which the preferences below are resolved.
     */
    override fun getKoin(): Koin = com.bumptech.glide.e.n()
    /**
     * Resolved on first access through the fragment's view-model lookup; NONE means no locking, so
     * the first access has to happen on one thread.
     */
    private val repositoryLazy = lazy(LazyThreadSafetyMode.NONE) { getViewModel<ArticleShareViewModel>() }
    private val repository: ArticleShareViewModel by repositoryLazy
    /**
     * SYNCHRONIZED locks the first lookup of PreferencesDataSource, so concurrent first reads
     * share one instance.
     */
    private val preferencesLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<PreferencesDataSource>() }
    private val preferences: PreferencesDataSource by preferencesLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            shareCmsId = args.getString("shareCmsId").orEmpty()
            shareTitle = args.getString("shareTitle").orEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent and attachToRoot false, so the fragment attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.activity_share, null, false)
        // Binds the share layout; the id left in missingId names the first view that was not found
        var missingId = R.id.articleGiveawayDetail
        run {
            // Lookups whose result is discarded only check that the view exists; any null leaves
            // run early and reaches the throw below, with missingId still naming that view.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.articleGiveawayIcon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.articleGiveawaySecondChoiceDetail
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.articleGiveawaySecondChoiceTitle
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.articleGiveawayTitle
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = com.mibefen.sdk.R.id.closeButton
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.continueButton
            val continueButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run
            missingId = R.id.firstChoiceAvailabilityTextView
            val firstChoiceAvailability = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.firstChoiceDetailTextView
            val firstChoiceDetail = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.firstChoiceLayout
            val firstChoiceLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.firstChoiceRadioButton
            val firstChoiceRadioButton = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.firstChoiceTitleTextView
            val firstChoiceTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.firstDividerView
            val firstDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.meteringStartContainer
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.secondChoiceLayout
            val secondChoiceLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.secondChoiceRadioButton
            val secondChoiceRadioButton = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.secondDividerView
            val secondDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The inflated root is the ConstraintLayout passed first to the binding; the cast
            // throws if the layout's root is another type.
            val root = view as ConstraintLayout
            missingId = R.id.thirdDividerView
            val thirdDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            binding = DrawerNavBinding(
                root, closeButton, continueButton, firstChoiceAvailability, firstChoiceDetail,
                firstChoiceLayout, firstChoiceRadioButton, firstChoiceTitle, firstDivider,
                secondChoiceLayout, secondChoiceRadioButton, secondDivider, thirdDivider
            )
            // This is the only normal exit, so reaching the end of run means some lookup failed.
            return root
        }
        // Example: if continueButton is absent, missingId still holds R.id.continueButton and the
        // message carries its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping this view closes the sheet.
        binding.iconView.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a limit or id list that changed while the sheet was hidden
        // shows up when it returns.
        val articleGiveawayLimit = preferences.articleGiveawayLimit
        AppLogger.d("article giveaway limit: $articleGiveawayLimit")
        // Remaining allowance: with a limit of 5 and 3 stored ids the difference is 2 and both
        // options stay open; with 3 and 3 it is 0, and that or any negative value locks the sheet.
        val articleGiveawayDiff = articleGiveawayLimit - preferences.giveawayArticleCmsIds.size
        if (articleGiveawayDiff < 1) {
            // Forces the second option and disables both buttons so that neither can be toggled by
            // touch.
            binding.firstOption.isChecked = false
            binding.secondOption.isChecked = true
            binding.firstOption.isEnabled = false
            binding.secondOption.isEnabled = false
            // Each listener set in this branch replaces one that the other branch may have set on
            // an earlier resume, so the row taps no longer toggle anything.
            binding.headerLayout.setOnClickListener {
                return@setOnClickListener
            }
            // Any programmatic check of the first option is reverted at once.
            binding.firstOption.setOnCheckedChangeListener { v, isChecked ->
                if (isChecked) {
                    v.isChecked = false
                }
            }
            binding.navigationMenu.setOnClickListener {
                return@setOnClickListener
            }
            binding.secondOption.setOnCheckedChangeListener { v, isChecked ->
                if (isChecked) {
                    v.isChecked = true
                }
            }
            binding.drawer.setOnClickListener {
                dismiss()
            }
            // The title switches to the exceeded message, and the three labels take the shade
            // colours.
            binding.titleText.text = getString(R.string.article_giveaway_limit_exceeded)
            binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.shade))
            binding.subtitleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.shade))
            binding.labelText.setTextColor(ContextCompat.getColor(requireContext(), R.color.shade_light))
        } else {
            // With allowance left, the first option starts selected each time the sheet resumes.
            binding.firstOption.isChecked = true
            binding.secondOption.isChecked = false
            // Tapping either row flips the selection between the two options.
            binding.headerLayout.setOnClickListener {
                if (binding.firstOption.isChecked) {
                    binding.secondOption.isChecked = true
                    binding.firstOption.isChecked = false
                } else {
                    binding.secondOption.isChecked = false
                    binding.firstOption.isChecked = true
                }
            }
            // Together with the second option's listener, this keeps the options mutually
            // exclusive: checking one unchecks the other.
            binding.firstOption.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.secondOption.isChecked = false
                }
            }
            binding.navigationMenu.setOnClickListener {
                if (binding.firstOption.isChecked) {
                    binding.secondOption.isChecked = true
                    binding.firstOption.isChecked = false
                } else {
                    binding.secondOption.isChecked = false
                    binding.firstOption.isChecked = true
                }
            }
            binding.secondOption.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.firstOption.isChecked = false
                }
            }
            binding.drawer.setOnClickListener {
                dismiss()
            }
            // The format string receives the limit and the remaining count; with a limit of 5 and
            // 3 used, it gets 5 and 2.
            val text = getString(R.string.article_giveaway_limit, articleGiveawayLimit, articleGiveawayDiff)
            binding.titleText.text = text
        }
    }

    /**
     * Shows the server error dialog with a single OK button; the second button resource is null,
     * and the callback is built from this fragment and 1.
     */
    fun showServerErrorDialog() {
        DialogHelper(
            requireContext(), R.string.dialog_error_server_title, R.string.dialog_error_server_detail,
            R.string.dialog_OK, null, FollowedTopicsCallback(this, 1)
        ).createAndShowDialog()
    }
}
