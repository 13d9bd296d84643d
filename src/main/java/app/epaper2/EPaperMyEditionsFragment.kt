/*
 * Shows the user's saved e-paper editions in a grid, with a button that switches edit mode on and
 * off. onCreateView finds the required child views and holds them in a DependencyContainer, and
 * every other method reads its views from that container. Services are fetched lazily through
 * DependencyProvider, while onResume and onPause pair the broadcast receiver registration with
 * attaching and detaching this fragment as the view model's settings. In edit mode the
 * EditorController is told to edit; leaving it clears item overlays and, if the grid is empty,
 * shows the empty state.
 */
package app.epaper2

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import app.callbacks.ConfigurableReceiver
import app.config.DependencyContainer
import app.paywall.CoroutineBlock
import calendar.format.EPaperViewModel
import calendar.format.EPaperViewModelImpl
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import errors.Unreachable
import lifecycleutil.LifecycleLauncher
import support.PairBuilder
import toolbar.EditorController

class EPaperMyEditionsFragment : Fragment() {

    /**
     * Set only by enterEditMode and exitEditMode, so it mirrors the mode last sent to
     * EditorController.
     */
    var editing: Boolean = false

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var editions: Array<EPaperItemVO>

    /**
     * Null until onCreateView finds all views and again after onDestroyView, so every binding!!
     * outside that window throws.
     */
    internal var binding: DependencyContainer? = null

    /**
     * Each lazy runs its DependencyProvider on first value access, under a lock, and caches the
     * result. The index picks the type in DependencyProvider.invoke, and values stay typed Any
     * until cast where used.
     */
    private val epaperViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 0))
    private val epaperRepository: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 1))
    private val settingsStore: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 2))
    private val editorController: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 3))
    private val analyticsTracker: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 4))
    private val sessionManager: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 5))

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * fragment is resumed.
     */
    private val downloadReceiver = ConfigurableReceiver(this, 9)

    /**
     * The first call triggers the Koin lookup for index 0, which returns an EPaperViewModel, so
     * the cast matches.
     */
    fun getEpaperViewModel(): EPaperViewModel = epaperViewModel.value as EPaperViewModel

    /**
     * Relabels the editor button to its cancel text and switches the EditorController into edit
     * mode.
     */
    fun enterEditMode() {
        editing = true
        (binding!!.thirdDependency as MaterialButton).setText(resources.getString(R.string.epaper_editor_button_cancel))
        (editorController.value as EditorController).setEditMode(true)
        // Throws if the fragment is no longer attached
        requireContext()
    }

    fun exitEditMode() {
        editing = false
        (binding!!.thirdDependency as MaterialButton).setText(resources.getString(R.string.epaper_editor_button_start))
        (editorController.value as EditorController).setEditMode(false)

        val gridLayout = binding!!.secondDependency as GridLayout
        // Children that are not EPaperItemView are skipped by the safe cast. Any item whose
        // overlay is visible gets it hidden and its content alpha restored to 1, undoing the
        // edit-mode marking.
        var i = 0
        val childCount = gridLayout.childCount
        while (i < childCount) {
            val child = gridLayout.getChildAt(i) as? EPaperItemView
            if (child != null) {
                val itemBinding = child.binding
                if (itemBinding != null && itemBinding.overlay.visibility == View.VISIBLE) {
                    child.binding!!.overlay.visibility = View.GONE
                    child.binding!!.content.alpha = 1f
                }
            }
            i++
        }

        // If editing left no children in the grid, the empty-state views replace the scroll
        // container.
        if ((binding!!.secondDependency as GridLayout).childCount == 0) {
            showEmptyState()
        }
        // Throws if the fragment is no longer attached
        requireContext()
    }

    /**
     * Hides the scroll container and shows the image and both empty-state text views. Nothing here
     * reverses this.
     */
    fun showEmptyState() {
        val c = binding!!
        (c.seventhDependency as ScrollView).visibility = View.GONE
        (c.sixthDependency as ImageView).visibility = View.VISIBLE
        (c.fifthDependency as TextView).visibility = View.VISIBLE
        (c.fourthDependency as TextView).visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates without attaching to the container. rid always holds the ID last looked up, so
        // if for example emptyStateHeadline is missing, rid names it in the failure message below.
        val rootView = inflater.inflate(R.layout.fragment_epaper_my_editions, container, false)
        var rid = R.id.ePaperMyEditionsContainer
        val gridLayout = ViewBindings.findChildViewById<GridLayout>(rootView, rid)

        if (gridLayout != null) {
            rid = R.id.ePaperMyEditionsEditorButton
            val materialButton = ViewBindings.findChildViewById<MaterialButton>(rootView, rid)

            if (materialButton != null) {
                // Casts the layout root, which throws ClassCastException if the root is not a
                // LinearLayout.
                val linearLayout = rootView as LinearLayout
                rid = R.id.emptyStateDetail
                val textView = ViewBindings.findChildViewById<TextView>(rootView, rid)

                if (textView != null) {
                    rid = R.id.emptyStateHeadline
                    val textView2 = ViewBindings.findChildViewById<TextView>(rootView, rid)

                    if (textView2 != null) {
                        rid = R.id.emptyStateImage
                        val imageView = ViewBindings.findChildViewById<ImageView>(rootView, rid)

                        if (imageView != null) {
                            rid = R.id.scrollContainer
                            val scrollView = ViewBindings.findChildViewById<ScrollView>(rootView, rid)

                            if (scrollView != null) {
                                // The binding is set only when all six child lookups succeeded,
                                // and the root is returned as the fragment's view.
                                binding = DependencyContainer(
                                    linearLayout,
                                    gridLayout,
                                    materialButton,
                                    textView,
                                    textView2,
                                    imageView,
                                    scrollView,
                                    6,
                                )
                                return linearLayout
                            }
                        }
                    }
                }
            }
        }


        // Reached only when some lookup returned null, with rid naming that view.
        Unreachable.fail("Missing required view with ID: ${rootView.resources.getResourceName(rid)}")
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed; later binding!! calls throw until
        // onCreateView runs again.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume in reverse: it stops broadcasts and detaches this fragment from the
        // view model.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(downloadReceiver)
        (getEpaperViewModel() as EPaperViewModelImpl).settings = null
    }

    override fun onResume() {
        super.onResume()
        (getEpaperViewModel() as EPaperViewModelImpl).settings = this
        // Listens only for local broadcasts whose action is "epaperdownloadtrigger".
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(downloadReceiver, IntentFilter("epaperdownloadtrigger"))

        val context = requireContext()
        // The receiver is already registered, so returning early here skips only the page-view
        // tracking.
        if (!PianoAnalytics.enabled) {
            return
        }
        val tracker = PianoAnalytics.getTracker(context, null) as AnalyticsTracker
        // Describes the page as category "epaper.meine_ausgaben"; the first pair is built through
        // PairBuilder with the tracker.
        val map = mapOf(
            PairBuilder.build(tracker, "page_type", "category"),
            Pair("page_type_detail", "epaper"),
            Pair("page", "epaper.meine_ausgaben | category"),
        )
        AnalyticsTracker.trackPageDisplay(tracker, emptyMap<String, String>(), map, 9)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null here because onCreateView set it, and onViewCreated runs after it returns a
        // view.
        val binding = binding!!
        (binding.thirdDependency as MaterialButton).setOnClickListener(
            androidx.navigation.f(this, 8)
        )

        (binding.secondDependency as GridLayout).post(
            com.onesignal.internal.a_2(this, 7)
        )

        LifecycleLauncher.launch(this, CoroutineBlock(this, null, 17))
    }
}
