/*
 * A card that pages through an image gallery one entry at a time. bindItems takes a raw map with a
 * title and a list of element maps. It turns each element into an ImageGalleryItemVO through the
 * JSON adapter, the article view model and string resources, and shows the first entry at once.
 * binding.rightIcon and binding.leftIcon step currentIndex down and up, and
 * updateNavigationButtons hides whichever would leave the list's range. showItem then redraws the
 * counter, the image and a composed ImageSubtitle whose link callbacks go to the navigation view
 * model.
 */
package ui.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import app.article.detail.ArticleDetailViewModel
import app.binding.HbComposeCardBinding
import com.prirador.live.R
import com.prirador.live.data.models.content.ImageVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import app.adapters.Moshi
import errors.Unreachable
import app.navigation.NavigationViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.AdapterFactory

class ImageGalleryView @JvmOverloads constructor(
    activity: FragmentActivity
) : ConstraintLayout(activity, null, 0), KoinComponent {
    private val articleViewModel: ArticleDetailViewModel by inject()
    private val navigationViewModel: NavigationViewModel by inject()

    /**
     * Filled only by bindItems and indexed by currentIndex. It is cleared on each non-null bind.
     */
    private val items = arrayListOf<ImageGalleryItemVO>()
    val binding: HbComposeCardBinding
    /**
     * Converts each element's raw image value into an ImageVO, so the gallery reads its
     * image3x2Url.
     */
    private val adapter: Moshi

    /**
     * Zero-based position of the entry on screen. The click handlers depend on the hidden buttons
     * to keep it within items.
     */
    var currentIndex = 0

    init {
        LayoutInflater.from(activity).inflate(R.layout.view_detail_image_gallery, this)

        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: missingView(R.id.bottomSpacer)
        val count = ViewBindings.findChildViewById<TextView>(this, R.id.detailImageGalleryCount)
            ?: missingView(R.id.detailImageGalleryCount)
        ViewBindings.findChildViewById<TextView>(this, R.id.detailImageGalleryCredit)
            ?: missingView(R.id.detailImageGalleryCredit)
        val image = ViewBindings.findChildViewById<ImageView>(this, R.id.detailImageGalleryImage)
            ?: missingView(R.id.detailImageGalleryImage)
        val description = ViewBindings.findChildViewById<HbComposeView>(this,
            R.id.detailImageGalleryImageDescription)
            ?: missingView(R.id.detailImageGalleryImageDescription)
        val nextButton = ViewBindings.findChildViewById<ImageView>(this,
            R.id.detailImageGalleryNextButton)
            ?: missingView(R.id.detailImageGalleryNextButton)
        val previousButton = ViewBindings.findChildViewById<ImageView>(this,
            R.id.detailImageGalleryPreviousButton)
            ?: missingView(R.id.detailImageGalleryPreviousButton)
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.detailImageGalleryTitle)
            ?: missingView(R.id.detailImageGalleryTitle)

        binding = HbComposeCardBinding(
            this,
            bottomSpacer,
            count,
            image,
            description,
            nextButton,
            previousButton,
            title
        )
        adapter = Moshi.Builder()
            .addLast(AdapterFactory(8))
            .build()

        setBackgroundColor(UIHelper.getColorFromAttr(activity, R.attr.backgroundCardColor))
        setPadding(
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap)
        )

        // rightIcon steps back one entry. The index changes before showItem because the counter
        // reads currentIndex. updateNavigationButtons hides this button at index 0, so the index
        // cannot go below zero through it.
        binding.rightIcon.setOnClickListener {
            currentIndex -= 1
            updateNavigationButtons()
            showItem(items[currentIndex], null)
        }
        // leftIcon steps forward one entry. It is hidden on the last index, which keeps
        // items[currentIndex] in range.
        binding.leftIcon.setOnClickListener {
            currentIndex += 1
            updateNavigationButtons()
            showItem(items[currentIndex], null)
        }
    }

    // Reports a view that the inflated layout lacks
    private fun missingView(id: Int): Nothing {
        Unreachable.fail("Missing required view with ID: " + resources.getResourceName(id))
        throw NullPointerException()
    }

    fun updateNavigationButtons() {
        // Example with 3 items: index 0 hides rightIcon and shows leftIcon, index 1 shows both,
        // and index 2 hides leftIcon. With no items, size - 1 is -1 and the index is 0, so both
        // buttons are hidden.
        binding.rightIcon.visibility = if (currentIndex == 0) View.GONE
                                        else View.VISIBLE
        binding.leftIcon.visibility = if (currentIndex >= items.size -1) View.GONE
                                        else View.VISIBLE
    }

    fun bindItems(data: Map<String, Any>?) {
        // A null map leaves the previous entries, index and heading untouched.
        data ?: return

        items.clear()
        currentIndex = 0

        binding.heading.text = data["title"] as String? ?: ""

        // Throws if "elements" is absent or holds another type. The text keys below fall back to
        // empty strings instead.
        val elements = data["elements"] as ArrayList<Map<String, Any?>>
        elements.forEach { imageGalleryItem ->
            val imageJson = imageGalleryItem["image"]
            val imageVO = adapter.adapter(ImageVO::class.java).fromJsonValue(imageJson)

            val newItem = ImageGalleryItemVO(
                articleViewModel.getDescription(imageGalleryItem) ?: "",
                (imageGalleryItem["credit"] as? String)
                    ?.let { context.getString(R.string.article_detail_image_credit, it) } ?: "",
                imageGalleryItem["title"] as String? ?: "",
                imageVO?.image3x2Url
            )

            // The first entry is shown while items is still empty. Passing elements.count() makes
            // the counter show the real total, for example 1 and 5 for five elements, where
            // items.count() would still give 0.
            if (items.isEmpty()) showItem(newItem, elements.count())
            items.add(newItem)
            updateNavigationButtons()
        }
        // Runs after the loop so the buttons reflect the final size. It also hides both buttons
        // when there are no elements.
        updateNavigationButtons()

        // Replaces any listener from an earlier bind. It opens an overlay list holding only the
        // current entry's index, title and URL.
        binding.icon.setOnClickListener {
            if (items.isEmpty()) return@setOnClickListener
            UIHelper.showImageOverlay(mutableListOf(
                Triple(currentIndex, items[currentIndex].title, items[currentIndex].imageUrl)))
        }
    }

    /**
     * A null elementCount falls back to the current size of items, which is the full list once
     * bindItems has finished.
     */
    fun showItem(item: ImageGalleryItemVO, elementCount: Int?) {
        binding.title.text = context.getString(R.string.article_detail_image_gallery_counter,
            currentIndex + 1, elementCount ?: items.count())

        ImageLoadingHelper.setImage(binding.icon, item.imageUrl, true)
        // Each call replaces the composed subtitle. findNavController is resolved from this view
        // when a link is tapped, not when the content is set.
        binding.compose.setContent {
            ImageSubtitle(
                Modifier, item.descriptionText, item.credit,
                { url: String -> navigationViewModel.handleLink(findNavController(), url) },
                { url: String -> navigationViewModel.openDocument(findNavController(), url) },
                { url: String -> navigationViewModel.openWebPage(findNavController(), "", url) }
            )
        }
    }
}
