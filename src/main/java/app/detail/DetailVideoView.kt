/*
 * A card that shows a video's preview image and subtitle and loads the video URL into an embedded
 * web view when the image is tapped. bindData fills the image and text and stores the URL, which
 * the tap handler set up in init reads at tap time. A successful preview load is reported to
 * onPreviewImageLoadedListener along with the image view.
 */
package app.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebView
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import databinding.InitializationState

class DetailVideoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Called after a successful preview load with the drawable and the preview ImageView.
     */
    var onPreviewImageLoadedListener: ((Drawable, ImageView) -> Unit)? = null

    private var videoUrl: String? = null
    private val binding: InitializationState

    init {
        // Inflated straight into this view, so the lookups below search this view and the binding
        // root is this view itself.
        LayoutInflater.from(context).inflate(R.layout.view_detail_video, this)

        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: missing(R.id.bottomSpacer)
        val image = ViewBindings.findChildViewById<ImageView>(this, R.id.detailVideoImage)
            ?: missing(R.id.detailVideoImage)
        val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.detailVideoSubtitle)
            ?: missing(R.id.detailVideoSubtitle)
        val webView = ViewBindings.findChildViewById<HbWebView>(this, R.id.detailVideoWebView)
            ?: missing(R.id.detailVideoWebView)
        // The doc type image is only checked for presence, the binding does not keep it
        ViewBindings.findChildViewById<ImageView>(this, R.id.docTypeImage) ?: missing(R.id.docTypeImage)
        binding = InitializationState(this, bottomSpacer, image, subtitle, webView)

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        resources.getDimensionPixelSize(R.dimen.default_gap).also { setPadding(it, it, it, it) }

        // Set once here; because it reads videoUrl on each tap, a later bindData call changes what
        // the next tap loads.
        binding.image.setOnClickListener {
            loadVideo()
        }
    }

    /**
     * A null image gives a null URL to the image helper.
     */
    fun bindData(data: DetailVideoViewImageData) {
        ImageLoadingHelper.setImage(
            imageView = binding.image,
            imageUrl = data.image?.image16x9Url,
            roundedCorners = true,
            onSuccess = { drawable ->
                notifyPreviewImageLoaded(drawable)
            }
        )

        binding.subtitle.text = data.subtitle ?: ""

        // Only stored; the web view is not reloaded until the next tap.
        videoUrl = data.url
    }

    private fun loadVideo() {
        // With no URL stored, a tap does nothing and the web view keeps its current state.
        videoUrl?.let {
            binding.webView.loadUrl(it)
            binding.webView.visibility = View.VISIBLE
            binding.webView.isClickable = true
            binding.webView.isFocusable = true
        }
    }

    private fun notifyPreviewImageLoaded(drawable: Drawable) {

        // Does nothing when no listener is set.
        onPreviewImageLoadedListener?.invoke(drawable, binding.image)
    }
}
