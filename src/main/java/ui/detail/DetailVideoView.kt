/*
 * Builds a card that shows a video's preview image and subtitle, and opens a video overlay when
 * that image is tapped. The constructor inflates the layout, stops through missingView if a
 * required child is absent, and wraps the children in a ModularHolder that bind later fills. bind
 * starts loading image16x9Url into binding.separator, passes each loaded drawable and its Glide
 * target to onPreviewImageLoadedListener, sets the subtitle and stores the URL the click handler
 * reads. A tap before bind passes a null URL.
 */
package ui.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.request.target.CustomTarget
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebView
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import app.core.ModularHolder
import errors.Unreachable

class DetailVideoView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context, null, 0) {
    private val binding: ModularHolder
    /**
     * Written by bind and read by the click handler. It is null until bind runs, or when data.url
     * is null.
     */
    private var videoUrl: String? = null

    /**
     * The lambda in bind reads this property when the load finishes, not when bind runs. A
     * listener set or cleared in between still takes effect.
     */
    var onPreviewImageLoadedListener: ((image: Drawable?, imageTarget: CustomTarget<Drawable>)
                                            -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_detail_video, this)

        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: missingView(R.id.bottomSpacer)
        val image: View = ViewBindings.findChildViewById<ImageView>(this, R.id.detailVideoImage)
            ?: missingView(R.id.detailVideoImage)
        val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.detailVideoSubtitle)
            ?: missingView(R.id.detailVideoSubtitle)
        val webView = ViewBindings.findChildViewById<HbWebView>(this, R.id.detailVideoWebView)
            ?: missingView(R.id.detailVideoWebView)
        ViewBindings.findChildViewById<ImageView>(this, R.id.docTypeImage)
            ?: missingView(R.id.docTypeImage)

        binding = ModularHolder(
            this,
            bottomSpacer,
            image,
            subtitle,
            webView,
            11
        )

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        setPadding(
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap)
        )

        binding.separator.setOnClickListener {
            UIHelper.showVideoOverlay(videoUrl)
        }
    }

    // Reports a view that the inflated layout lacks
    private fun missingView(id: Int): Nothing {
        Unreachable.fail("Missing required view with ID: " + resources.getResourceName(id))
        throw NullPointerException()
    }

    fun bind(data: DetailVideoViewImageData) {
        ImageLoadingHelper.setImage(
            binding.separator as ImageView, data.image?.image16x9Url,
            true, onResourceReady = { image, imageTarget ->
                onPreviewImageLoadedListener?.invoke(image, imageTarget)
            }
        )

        (binding.queueOrList as TextView).text = data.subtitle ?: ""
        videoUrl = data.url
    }
}
