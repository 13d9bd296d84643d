/*
 * A bottom sheet that lets the user share an article either through a giveaway token (first
 * choice) or as a plain link (second choice), depending on how many giveaways remain in
 * preferences. The article id and title travel as fragment arguments, set by newInstance and read
 * in onCreate. Each onResume recounts the remaining giveaways and rebuilds either the active or
 * the limit-exceeded state, replacing the listeners. The continue button passes the choice to the
 * view model's share and tracking calls, or shows an error dialog when the id or title is empty.
 */
package articleshare

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirador.live.R
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.data.local.PreferencesDataSource
import databinding.ActivityShareBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import sharing.SharingViewModel
import timber.log.Timber

class ArticleShareDialog : BottomSheetDialogFragment(), KoinComponent {

    private lateinit var binding: ActivityShareBinding

    private val preferencesDataSource: PreferencesDataSource by inject()

    /**
     * The owner is the fragment itself, so the view model is scoped to this dialog rather than to
     * its activity.
     */
    private val articleShareViewModel: SharingViewModel by viewModel(
        ownerProducer = { this }
    )

    private lateinit var articleCmsId: String
    private lateinit var articleTitle: String

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key becomes an empty string, which both continue handlers treat as an
            // error and answer with showServerError.
            articleCmsId = it.getString(KEY_ARTICLE_CMS_ID) ?: ""
            articleTitle = it.getString(KEY_ARTICLE_TITLE) ?: ""
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, which the InflateParams suppression covers. The binding must
        // be set here because onViewCreated and onResume read it afterwards.
        binding = ActivityShareBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the giveaway state is recomputed when the user returns, for
        // example after a share, and picks up any change to the stored ids.
        updateGiveawayState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
    }

    private fun updateGiveawayState() {
        val maxArticleCount = preferencesDataSource.getArticleGiveawayLimit()
        Timber.d("article giveaway limit: $maxArticleCount")
        val numberOfArticles = preferencesDataSource.getGiveawayArticleCmsIds().size
        // Example: a limit of 3 with 1 stored id leaves 2, which gives the active state. A limit
        // of 3 with 3 or more ids leaves 0 or less, which gives the limit-exceeded state.
        val leftOverGiveaways = maxArticleCount - numberOfArticles
        if (leftOverGiveaways < 1) {
            showLimitExceeded()
        } else showActiveGiveawayState(leftOverGiveaways, maxArticleCount)
    }

    private fun showActiveGiveawayState(leftOverGiveaways: Int, maxArticleCount: Int) {
        // reset views to starting position
        binding.firstChoiceRadioButton.isChecked = true
        binding.secondChoiceRadioButton.isChecked = false

        binding.firstChoiceLayout.apply {
            setOnClickListener { selectFirstChoice() }
        }
        binding.firstChoiceRadioButton.apply {
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.secondChoiceRadioButton.isChecked = false
                }
            }
        }
        binding.secondChoiceLayout.apply {
            setOnClickListener { selectSecondChoice() }
        }
        binding.secondChoiceRadioButton.apply {
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.firstChoiceRadioButton.isChecked = false
                }
            }
        }
        binding.continueButton.setOnClickListener { shareAfterUserInteraction() }

        // The format arguments are passed as the limit first, then the remaining count, for
        // example 3 and 2.
        binding.firstChoiceAvailabilityTextView.text = getString(
            R.string.article_giveaway_limit,
            maxArticleCount,
            leftOverGiveaways
        )
    }

    private fun showLimitExceeded() {
        // reset views to starting position
        binding.firstChoiceRadioButton.isChecked = false
        binding.secondChoiceRadioButton.isChecked = true
        binding.firstChoiceRadioButton.isEnabled = false
        binding.secondChoiceRadioButton.isEnabled = false


        // overwrite onClickListeners to prevent further action
        binding.firstChoiceLayout.setOnClickListener {}
        binding.firstChoiceRadioButton.setOnCheckedChangeListener { _, _ -> }
        binding.secondChoiceLayout.setOnClickListener {}
        binding.secondChoiceRadioButton.setOnCheckedChangeListener { _, _ -> }
        // Continue always shares by link here, with the same empty-value check as the link branch
        // of shareAfterUserInteraction.
        binding.continueButton.setOnClickListener {
            if (articleCmsId.isNotEmpty() && articleTitle.isNotEmpty()) {
                articleShareViewModel.shareArticleViaLink(
                    requireContext(),
                    articleCmsId,
                    articleTitle
                )
                articleShareViewModel.trackShareVia(
                    requireContext(),
                    binding.secondChoiceRadioButton.text.toString()
                )
                dismiss()
            } else {
                Timber.e("article sharing failed due to empty cmsId or title")
                showServerError()
            }
        }

        // The first choice's texts are greyed out to show that it is unavailable.
        binding.firstChoiceAvailabilityTextView.text =
            getString(R.string.article_giveaway_limit_exceeded)
        binding.firstChoiceAvailabilityTextView.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.shade)
        )
        binding.firstChoiceDetailTextView.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.shade)
        )
        binding.firstChoiceTitleTextView.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.shade_light)
        )
    }

    private fun shareAfterUserInteraction() {
        // The selection is read when the button is clicked.
        if (binding.firstChoiceRadioButton.isChecked) {
            Timber.d("article giveaway triggered")
            // The token path receives the activity, does not check for empty values, and does not
            // dismiss the sheet.
            articleShareViewModel.shareByToken(requireActivity(), articleCmsId, articleTitle)
            articleShareViewModel.trackShareClick(
                requireContext(),
                binding.firstChoiceRadioButton.text.toString()
            )
        } else {
            // The link path needs a non-empty id and title. On success it tracks the link label
            // and closes the sheet.
            if (articleCmsId.isNotEmpty() && articleTitle.isNotEmpty()) {
                articleShareViewModel.shareArticleViaLink(requireContext(), articleCmsId, articleTitle)
                articleShareViewModel.trackShareVia(
                    requireContext(),
                    binding.secondChoiceRadioButton.text.toString()
                )
                dismiss()
            } else {
                Timber.e("article sharing failed due to empty cmsId or title")
                showServerError()
            }
        }
    }

    private fun showServerError() {
        // Shows the server error dialog with only an OK button (the second label is null);
        // pressing OK also dismisses this sheet.
        DialogHelper(
            requireContext(),
            R.string.dialog_error_server_title,
            R.string.dialog_error_server_detail,
            R.string.dialog_OK,
            null,
            buttonPositiveAction = {
                dismiss()
            }
        ).createAndShowDialog()
    }

    companion object {


        private const val KEY_ARTICLE_CMS_ID = "shareCmsId"
        private const val KEY_ARTICLE_TITLE = "shareTitle"

        /**
         * Use this factory instead of the constructor, so the arguments bundle exists by the time
         * onCreate reads it.
         */
        fun newInstance(cmsId: String, title: String) = ArticleShareDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_ARTICLE_CMS_ID, cmsId)
                putString(KEY_ARTICLE_TITLE, title)
            }
        }
    }

    /**
     * Called from a tap on the first row. It sets both radios explicitly instead of relying on the
     * check listeners.
     */
    private fun selectFirstChoice() {
        binding.firstChoiceRadioButton.isChecked = true
        binding.secondChoiceRadioButton.isChecked = false
    }

    private fun selectSecondChoice() {
        binding.firstChoiceRadioButton.isChecked = false
        binding.secondChoiceRadioButton.isChecked = true
    }
}
