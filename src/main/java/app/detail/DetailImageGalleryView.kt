/*
 * Shows a card that pages through a gallery of images built from a loosely typed map. setData
 * turns each element of the map's element list into an ImageGalleryItemVO, stores them in items
 * and binds the first one at once. The next and previous buttons then move currentIndex and rebind
 * the item at that index. items and currentIndex are shared by bindItem, updateButtonVisibility
 * and zoomImage, so the index must change before those calls run.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import app.article.state.ArticleViewModel
import app.databinding.DetailImageGalleryBinding
import app.navigation.NavigationViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import com.prirador.live.R
import com.prirador.live.data.models.content.ImageVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper

class DetailImageGalleryView : ConstraintLayout, KoinComponent {
    /**
     * Built once in init from the child views found there; the credit view is checked for but not
     * passed into it.
     */
    val binding: DetailImageGalleryBinding

    // View models are resolved lazily from the dependency container
    private val articleViewModel: ArticleViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        (context as ComponentActivity).getViewModel<ArticleViewModel>()
    }
    /**
     * Looked up by class with no qualifier or parameters, on the first link click in a
     * description.
     */
    private val navigationViewModel: NavigationViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<NavigationViewModel>(NavigationViewModel::class, null, null)
    }
    /**
     * Filled by setData in element order and cleared at the start of each call; currentIndex
     * points into it.
     */
    private val items = mutableListOf<ImageGalleryItemVO>()
    /**
     * Zero-based position of the shown item; the counter shows currentIndex + 1, so index 2 reads
     * as the third item.
     */
    private var currentIndex = 0

    // Converts the raw image data of each element into an ImageVO
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The defaults let code create the view from a context alone, while layout inflation supplies
     * attrs; each call reaches the three-argument super constructor before init runs.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    init {
        inflate(context, R.layout.view_detail_image_gallery, this)

        // Required child views; the first missing one aborts construction
        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bottomSpacer))
        val countView = ViewBindings.findChildViewById<TextView>(this, R.id.detailImageGalleryCount)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryCount))
        // Checked for presence only; the result is not stored.
        ViewBindings.findChildViewById<TextView>(this, R.id.detailImageGalleryCredit)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryCredit))
        val imageView = ViewBindings.findChildViewById<ImageView>(this, R.id.detailImageGalleryImage)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryImage))
        val descriptionView = ViewBindings.findChildViewById<HbComposeView>(this, R.id.detailImageGalleryImageDescription)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryImageDescription))
        val nextButton = ViewBindings.findChildViewById<ImageView>(this, R.id.detailImageGalleryNextButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryNextButton))
        val previousButton = ViewBindings.findChildViewById<ImageView>(this, R.id.detailImageGalleryPreviousButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryPreviousButton))
        val titleView = ViewBindings.findChildViewById<TextView>(this, R.id.detailImageGalleryTitle)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detailImageGalleryTitle))
        binding = DetailImageGalleryBinding(
            this, bottomSpacer, countView, imageView, descriptionView, nextButton, previousButton, titleView
        )

        // The card background comes from a theme attribute, and the same default_gap size pads all
        // four sides.
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)
        )

        // Listeners are attached once here; setData only changes whether the buttons are visible.
        binding.nextButton.setOnClickListener { showNextItem() }
        binding.previousButton.setOnClickListener { showPreviousItem() }
    }

    /**
     * Rebuilds the gallery from scratch. A null map leaves everything as it was; otherwise the old
     * items and index are dropped first. The map must hold a list under elements, and title values
     * must be strings or null, or the casts throw.
     */
    fun setData(data: Map<String, Any?>?) {
        data ?: return
        items.clear()
        currentIndex = 0

        // Set title from the gallery-level title
        binding.title.text = data["title"] as String? ?: ""

        val elements = data["elements"] as ArrayList<Map<String, Any?>>

        // Build one gallery item per element
        elements.forEach { element ->
            val imageVO = moshi.adapter(ImageVO::class.java).fromJsonValue(element["image"])

            // Text and credit come from the article view model, whose first use requires the
            // context to be a ComponentActivity; null results become empty strings.
            val descriptionText = articleViewModel.getDescriptionText(element) ?: ""
            val credit = articleViewModel.getImageCreditFromData(context, element) ?: ""
            val title = element["title"] as String? ?: ""
            val imageUrl = imageVO?.image3x2Url

            val item = ImageGalleryItemVO(
                descriptionText = descriptionText,
                credit = credit,
                title = title,
                imageUrl = imageUrl
            )

            // The first item is shown right away, counted against all elements
            if (items.isEmpty()) {
                // items is still empty here, so bindItem would count 0. With 4 elements, passing
                // elements.size makes the counter read 1 and 4 instead of 1 and 0.
                bindItem(item, elements.size)
            }
            items.add(item)
            // Runs after every add, so the final state matches the full list. With a single
            // element both buttons end up hidden. With no elements nothing is bound, and the
            // previous content stays as it was; the call after the loop hides both buttons.
            updateButtonVisibility()
        }
        updateButtonVisibility()

        // Set on every call, replacing the old listener; zoomImage reads currentIndex when tapped,
        // not when the listener is set.
        binding.detailImage.setOnClickListener {
            zoomImage()
        }
    }

    /**
     * Moves one step forward. At the last item the index stays put and the same item is bound
     * again, and the count now comes from items.size.
     */
    private fun showNextItem() {
        if (currentIndex < items.size - 1) {
            currentIndex++
        }
        bindItem(items[currentIndex])
        updateButtonVisibility()
    }

    /**
     * Mirrors showNextItem: at index 0 the index stays at 0 and that item is rebound.
     */
    private fun showPreviousItem() {
        if (currentIndex > 0) {
            currentIndex--
        }
        bindItem(items[currentIndex])
        updateButtonVisibility()
    }

    /**
     * With 3 items, index 0 hides previous, index 1 shows both, and index 2 hides next because 2
     * >= 3 - 1.
     */
    private fun updateButtonVisibility() {
        binding.previousButton.visibility = if (currentIndex == 0) GONE else VISIBLE
        binding.nextButton.visibility = if (currentIndex >= items.size - 1) GONE else VISIBLE
    }

    /**
     * The counter uses currentIndex, so callers update the index before passing the item;
     * totalCount overrides items.size only while setData is still filling the list.
     */
    private fun bindItem(item: ImageGalleryItemVO, totalCount: Int? = null) {
        val count = totalCount ?: items.size
        binding.detailImageGalleryCount.text =
            context.getString(R.string.article_detail_image_gallery_counter, currentIndex + 1, count)
        ImageLoadingHelper.setImage(binding.detailImage, item.imageUrl, true)
        // Each bind replaces the composed subtitle; its three text click callbacks go to the
        // navigation methods below.
        binding.detailImageGalleryImageDescription.setContent {
            ImageSubtitle(
                description = item.descriptionText,
                credit = item.credit,
                onFirstTextClick = ::openDetailPage,
                onSecondTextClick = ::navigateToUrl,
                onThirdTextClick = ::navigateToUrlWithTitle
            )
        }
    }

    /**
     * findNavController searches this view's hierarchy for a NavController and throws
     * IllegalStateException when none is found; the two methods below work the same way.
     */
    private fun openDetailPage(urlString: String) {
        val navController = findNavController()
        navigationViewModel.navigateToArticle(navController, urlString)
    }

    private fun navigateToUrl(urlString: String) {
        val navController = findNavController()
        navigationViewModel.navigateToTopicName(navController, urlString)
    }

    private fun navigateToUrlWithTitle(urlString: String) {
        val navController = findNavController()
        navigationViewModel.navigateToWebView(navController = navController, name = "", url = urlString)
    }

    /**
     * Returns early when setData never ran or had no elements, since items[currentIndex] would
     * throw.
     */
    private fun zoomImage() {
        if (items.isEmpty()) return
        UIHelper.showImageZoom(
            context = context,
            imageUrl = items[currentIndex].imageUrl,
            imageView = binding.detailImage
        )
    }

    /**
     * One entry per gallery element, built in setData; empty strings replace missing text, while
     * imageUrl may stay null.
     */
    data class ImageGalleryItemVO(
        val descriptionText: String,
        val credit: String,
        val title: String,
        val imageUrl: String?
    )
}
