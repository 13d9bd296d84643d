/*
 * Runs a search screen: it binds the layout by hand, shows the stored search history as tappable
 * rows, and moves the screen's views between the SearchState cases. The presenter comes lazily
 * from SearchDependencyProvider and holds this fragment only between onResume and onPause. Its
 * preferences keep the history as one "/"-separated string, which the START case rewrites and
 * showLastSearches reads. The binding lives from onCreateView until onDestroyView, so every
 * binding!! use must fall inside that span. The text, key, click and scroll listeners are each
 * built with this fragment, and the main-thread handler's pending posts are dropped in onDestroy.
 */
package com.prirador.live.ui.search.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.FragmentSearchBinding
import com.google.android.material.textfield.TextInputLayout
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.UIHelper
import app.search.SearchClickListener
import app.search.SearchDependencyProvider
import app.search.SearchKeyListener
import app.search.SearchScrollListener
import app.search.SearchState
import app.search.SearchTextWatcher
import app.search.SearchWordItemView
import databinding.ViewLoadingSpinnerBinding
import app.news.ui.TeaserPlaceholder
import search.ui.SearchPresenter
import search.ui.SearchSetup

class SearchFragment : Fragment() {

    var binding: FragmentSearchBinding? = null
    // The provider's index picks the dependency: 1 presenter, 2 navigation, 0 activity, 3 auth.
    private val presenterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SearchDependencyProvider(this, 1))
    private val adapterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SearchDependencyProvider(this, 2))
    private val loaderLazy = lazy(LazyThreadSafetyMode.NONE, SearchDependencyProvider(this, 0))
    private val storageLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SearchDependencyProvider(this, 3))
    /**
     * The object from provider index 1 is cast to SearchPresenter here and to SearchSetup below,
     * so it must be both or the casts throw ClassCastException.
     */
    val presenter get() = presenterLazy.value as SearchPresenter
    private var helper: TeaserPlaceholder? = null
    var loadingSpinnerBinding: ViewLoadingSpinnerBinding? = null
    var searchQuery = ""
    var isSearching = false
    private val viewId = View.generateViewId()
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val debounceDelay = 1000L
    private var currentStep = 1
    private val textWatcher = SearchTextWatcher(this, 0)
    private val keyListener = SearchKeyListener(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the fragment_search views by hand; a missing view fails with its resource name
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // Each lookup sets this to its id first, so if a lookup returns null the exception at the
        // end names that view. notificationContainer and searchBar are only checked for presence
        // and are not kept in the binding.
        var missingId = R.id.abortButton
        val abortButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.abortButton)
        if (abortButton != null) {
            missingId = R.id.error_image
            val errorImage = ViewBindings.findChildViewById<ImageView>(view, R.id.error_image)
            if (errorImage != null) {
                missingId = R.id.inputSearch
                val inputSearch = ViewBindings.findChildViewById<EditText>(view, R.id.inputSearch)
                if (inputSearch != null) {
                    missingId = R.id.inputSearchLayout
                    val inputSearchLayout =
                        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputSearchLayout)
                    if (inputSearchLayout != null) {
                        missingId = R.id.notificationContainer
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.notificationContainer) != null) {
                            missingId = R.id.resetInputButton
                            val resetInputButton =
                                ViewBindings.findChildViewById<ImageButton>(view, R.id.resetInputButton)
                            if (resetInputButton != null) {
                                missingId = R.id.resultContainer
                                val resultContainer =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.resultContainer)
                                if (resultContainer != null) {
                                    missingId = R.id.resultLayout
                                    val resultLayout =
                                        ViewBindings.findChildViewById<ScrollView>(view, R.id.resultLayout)
                                    if (resultLayout != null) {
                                        missingId = R.id.resultTitle
                                        val resultTitle =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.resultTitle)
                                        if (resultTitle != null) {
                                            missingId = R.id.searchBar
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.searchBar) != null) {
                                                missingId = R.id.topicSlider
                                                val topicSlider =
                                                    ViewBindings.findChildViewById<HbComposeView>(view, R.id.topicSlider)
                                                if (topicSlider != null) {
                                                    // The layout's root must be a FrameLayout; any other
                                                    // root type fails this cast with ClassCastException.
                                                    val root = view as FrameLayout
                                                    binding = FragmentSearchBinding(
                                                        root, abortButton, errorImage, inputSearch,
                                                        inputSearchLayout, resetInputButton, resultContainer,
                                                        resultLayout, resultTitle, topicSlider
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message, so nothing posted to handler
        // runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are gone after this point, and clearing the reference lets them be collected
        // while the fragment instance lives on.
        binding = null
    }

    override fun onPause() {
        // Detaches the presenter from this fragment so that it stops reaching views while paused;
        // onResume attaches it again.
        super.onPause()
        (presenter as SearchSetup).fragment = null
    }

    override fun onResume() {
        super.onResume()
        (presenter as SearchSetup).fragment = this
        // Set again on each resume, which replaces any earlier scroll listener on resultLayout.
        binding!!.resultLayout.setOnScrollChangeListener(SearchScrollListener(this, 0))
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.resultLayout.applyEdgeToEdge(requireActivity(), true, true)
        helper = TeaserPlaceholder(requireContext())
        binding!!.inputSearch.let {
            it.addTextChangedListener(textWatcher)
            it.setOnKeyListener(keyListener)
        }
        binding!!.abortButton.setOnClickListener(SearchClickListener(this, 0))
        binding!!.resetInputButton.setOnClickListener(SearchClickListener(this, 1))
        binding!!.inputSearch.requestFocus()
        // Fills resultContainer with history rows at once, or goes to START when no history is
        // stored.
        showLastSearches()
        // Inflated with no parent, so the spinner is not attached to any view here and is only
        // kept in loadingSpinnerBinding.
        val spinnerView = layoutInflater.inflate(R.layout.view_loading_spinner, null, false)
        val rotationIcon = ViewBindings.findChildViewById<ImageView>(spinnerView, R.id.rotationIcon)
        if (rotationIcon != null) {
            val spinnerLayout = spinnerView as LinearLayout
            loadingSpinnerBinding = ViewLoadingSpinnerBinding(spinnerLayout, rotationIcon)
            spinnerLayout.setHorizontalGravity(Gravity.CENTER)
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + spinnerView.resources.getResourceName(R.id.rotationIcon)
        )
    }

    /**
     * Every case clears resultContainer and sets the title and stroke colors for its state. Only
     * SEARCH refills the container, and only START writes to the stored history.
     */
    fun updateUiState(state: SearchState) {
        when (state) {
            SearchState.SEARCH -> {
                binding!!.topicSlider.visibility = View.GONE
                binding!!.errorImage.visibility = View.GONE
                binding!!.resultContainer.removeAllViews()
                binding!!.resultTitle.setTextColor(UIHelper.getColorFromAttr(requireContext(), R.attr.primaryTextColor))
                binding!!.inputSearchLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.shade)
                binding!!.resultTitle.text = resources.getString(R.string.search_last_searches_label)
                showLastSearches()
            }
            // Leaves topicSlider's visibility as it was. The title takes the error color and puts
            // the current input text into the nothing-found string.
            SearchState.RESULT_EMPTY -> {
                binding!!.errorImage.visibility = View.VISIBLE
                binding!!.resultContainer.removeAllViews()
                binding!!.resultTitle.setTextColor(UIHelper.getColorFromAttr(requireContext(), R.attr.errorColor))
                UIHelper.getColorFromAttr(requireContext(), R.attr.primaryTextColor)
                binding!!.inputSearchLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.shade)
                binding!!.resultTitle.text =
                    resources.getString(R.string.search_hint_nothing_found, binding!!.inputSearch.text)
            }
            // The title text is left as it was, and only the colors are reset.
            SearchState.LOADING -> {
                binding!!.topicSlider.visibility = View.GONE
                binding!!.errorImage.visibility = View.GONE
                binding!!.resultContainer.removeAllViews()
                binding!!.inputSearchLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.shade)
                binding!!.resultTitle.setTextColor(UIHelper.getColorFromAttr(requireContext(), R.attr.primaryTextColor))
            }
            SearchState.RESULT -> {
                binding!!.topicSlider.visibility = View.GONE
                binding!!.errorImage.visibility = View.GONE
                binding!!.resultContainer.removeAllViews()
                binding!!.resultTitle.setTextColor(UIHelper.getColorFromAttr(requireContext(), R.attr.primaryTextColor))
                binding!!.inputSearchLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.shade)
                binding!!.resultTitle.text = resources.getString(R.string.search_result_label)
            }
            // Does not call showLastSearches, so the null-history path there, which lands here,
            // does not loop.
            SearchState.START -> {
                binding!!.resultContainer.removeAllViews()
                binding!!.resultTitle.setTextColor(UIHelper.getColorFromAttr(requireContext(), R.attr.primaryTextColor))
                binding!!.inputSearchLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.shade)
                binding!!.resultTitle.text = resources.getString(R.string.search_result_label)
                // Put the query at the front of the stored search history, dropping an earlier copy
                val query = searchQuery
                val preferences = (presenter as SearchSetup).preferences
                val searchItems = preferences.searchItems
                var list = ArrayList<String>()
                // Null or empty storage starts an empty list, and a string without "/" becomes a
                // single entry.
                if (searchItems != null && searchItems != "") {
                    if (searchItems.contains("/")) {
                        list = ArrayList(searchItems.split("/"))
                    } else {
                        list.add(searchItems)
                    }
                }
                // contains is a substring test on the whole stored string, and an item is removed
                // only when it equals query exactly. Example: stored "cats" with query "cat"
                // passes the test but removes nothing, giving "cat/cats".
                if (searchItems != null && searchItems.contains(query)) {
                    var index: Int? = null
                    // mapIndexed is used only for its side effect, and index ends at the last
                    // position whose item equals query. Example: "cat/dog" with query "dog" gives
                    // index 1, leaving [cat].
                    list.mapIndexed { position, item -> if (item == query) index = position }
                    index?.let { list.removeAt(it) }
                }
                // With 25 entries, the one at index 24 is dropped, so the list holds 25 again
                // after the new query is prepended.
                if (list.size >= 25) {
                    list.removeAt(24)
                }
                // Newest first: [cat] with query "dog" becomes [dog, cat].
                list.add(0, query)
                // Puts "/" between items, so [dog, cat] becomes "dog/cat". This is the same format
                // that showLastSearches splits on.
                var joined = ""
                list.forEach { item ->
                    joined = if (joined == "") item else "$joined/$item"
                }
                preferences.searchItems = joined
            }
            // Unlike the other cases, the input box stroke also takes the error color here.
            SearchState.INVALID -> {
                binding!!.topicSlider.visibility = View.GONE
                binding!!.errorImage.visibility = View.VISIBLE
                binding!!.resultContainer.removeAllViews()
                binding!!.resultTitle.setTextColor(UIHelper.getColorFromAttr(requireContext(), R.attr.errorColor))
                binding!!.inputSearchLayout.boxStrokeColor = UIHelper.getColorFromAttr(requireContext(), R.attr.errorColor)
                binding!!.resultTitle.text = resources.getString(R.string.search_hint_length)
            }
        }
    }

    /**
     * Adds one SearchWordItemView per stored entry to resultContainer without clearing it first. A
     * caller that needs a fresh list clears the container beforehand, as SEARCH does.
     */
    fun showLastSearches() {
        val prefData = (presenter as SearchSetup).preferences.searchItems
        // Null storage gives a null list and START. Empty items are dropped, so an empty stored
        // string shows no items.
        val lastSearchList: List<String>? = prefData?.split("/")?.filter { it.isNotEmpty() }
        if (lastSearchList == null)
            updateUiState(SearchState.START)
        else {
            lastSearchList.forEach { value ->
                SearchWordItemView(requireContext()).apply {
                    // Inside apply, binding is the item view's own binding, while the fragment's
                    // binding is named explicitly below. The spacer is hidden on any row whose
                    // text equals the last entry.
                    if (value == lastSearchList.last())
                        binding.spacer.visibility = View.INVISIBLE
                    binding.word.text = value
                    // Tapping a row searches its word, and the close button passes the row view
                    // itself to removeSearchValue.
                    setOnClickListener { presenter.searchTopic(value) }
                    binding.buttonClose.setOnClickListener { presenter.removeSearchValue(this) }
                    this@SearchFragment.binding!!.resultContainer.addView(this)
                }
            }
        }
    }
}
