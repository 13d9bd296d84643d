package com.prirador.live.util.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import coil3.Image
import coil3.asImage
import com.prirador.live.R
import model.AspectShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object ImageLoadingHelper : KoinComponent {
    private val applicationContext: Context by inject()

    fun cacheImage(imageUrl: String) {
        // The application context keeps the preload from being tied to a screen's lifecycle.
        // Preloading only fills Glide's caches so a later setImage can reuse the result.
        Glide.with(applicationContext).asDrawable().load(imageUrl).preload()
    }

    fun getPlaceholderImage(context: Context): Image? {
        return ContextCompat.getDrawable(context, R.drawable.ic_placeholder)?.apply {
            setTint(
                UIHelper.getColorFromAttr(
                    context, R.attr.primaryTextColor
                )
            )
            // 128 of 255 is roughly half opacity.
            alpha = 128
        }?.asImage()
    }

    fun imagePlaceholder(placeholderStyle: AspectShape): Int? =
        when (placeholderStyle) {
            AspectShape.RECTANGLE -> R.drawable.placeholder
            AspectShape.SQUARE -> R.drawable.ic_placeholder
            // NONE sets no placeholder, so the view shows its previous content until the load
            // finishes.
            AspectShape.NONE -> null
        }

    /**
     * Set image in the given imageView
     * @param [imageView] view in which the image should be displayed
     * @param [imageUrl] (optional) url from where the image should be downloaded and displayed
     * @param [roundedCorners] set true if the images should have rounded corners
     * @param [placeholderStyle] (optional) set this param if you item should have a placeholder image
     * @param [onSuccess] (optional) callback on successful image load
     * @param [onError] (optional) callback on image load error / no image found
     */
    fun setImage(
        imageView: ImageView?,
        imageUrl: String? = null,
        roundedCorners: Boolean,
        placeholderStyle: AspectShape = AspectShape.RECTANGLE,
        onSuccess: (Drawable) -> Unit = {},
        onError: () -> Unit = {}
    ) {
        imageView ?: return
        // A null or empty URL returns before any request is made. The view keeps its current image
        // and neither onSuccess nor onError is called.
        imageUrl?.takeIf { it.isNotEmpty() } ?: return

        // log
        Firebase.crashlytics.log("Loading image $imageUrl")

        // init image loading
        var loader = Glide.with(imageView.context).asDrawable().load(imageUrl)

        // set placeholder image
        imagePlaceholder(placeholderStyle)?.let {
            loader = loader.placeholder(it)
        }

        // add callbacks on success and error
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                Timber.e("Failed to load image $model. Error: ${e?.message}")
                onError()
                // Returning false leaves the failure to Glide as well, so the target still gets
                // its own failure handling after onError.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Dispatchers.Main posts onSuccess instead of running it inline. Returning false
                // lets Glide set the drawable on the view first, so the callback runs after the
                // image is shown.
                CoroutineScope(Dispatchers.Main).launch {
                    onSuccess(resource)
                }
                return false
            }
        }

        // set image in view
        if (roundedCorners) {
            // The listener is attached in both branches. Rounded corners only add the two
            // transformations in front of it.
            loader.transform(CenterCrop(), RoundedCorners(imageView.resources.getDimensionPixelSize(R.dimen.image_corner_radius))).listener(listener).into(imageView)
        } else {
            loader.listener(listener).into(imageView)
        }
    }

    /**
     * Set local image in the given imageView
     * @param [imagePath] path where the image is located
     */
    fun setLocalImage(imageView: ImageView, imagePath: String) {
        // This uses the application context rather than the view's, so the request is not cleared
        // along with the view's screen.
        Glide.with(applicationContext).asDrawable().load(imagePath).into(imageView)
    }
}
