/*
 * Shows one image full screen in a zoomable view, taking the URL and a pixel height from the
 * intent and finishing at once when the URL extra is absent. The back button and the container
 * each finish the activity. Touches on the image drive a drag-to-dismiss gesture that moves the
 * image vertically and fades it while it is near its unzoomed size. The zoom listener rescales the
 * layout height from the stored image height. lastRawY, startRawY and imageHeight are shared
 * between onCreate and these companion handlers.
 */
package com.prirador.live.ui._common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ui.base.BaseActivityLegacy
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.ImageLoadingHelper
import com.ortiz.touchview.OnTouchImageViewListener
import com.ortiz.touchview.TouchImageView
import model.AspectShape
import databinding.SdkServices
import kotlin.math.abs
import kotlin.math.roundToInt

class ImageZoomActivity : BaseActivityLegacy() {

    /**
     * Raw Y of the previous touch event; zero marks that no drag is in progress.
     */
    private var lastRawY = 0f
    private var startRawY = 0f
    /**
     * Unzoomed image height in pixels from the intent, or zero when absent; it is the base for
     * layout scaling and for the dismiss slide distance.
     */
    private var imageHeight = 0

    override fun getSettingsConfig(): SettingsConfigVO? = null
    override fun getContentBinding() = null
    lateinit var binding: SdkServices

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_image_zoom, null, false)
        // The binding is assembled by hand: a missing view throws with its resource name, and the
        // root ConstraintLayout serves as both root and container.
        val buttonBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonBack)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonBack))
        val detailImage = ViewBindings.findChildViewById<TouchImageView>(view, R.id.detailImage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.detailImage))
        val layout = view as ConstraintLayout
        binding = SdkServices(layout, buttonBack, detailImage, layout)
        setContentView(binding.root)
        binding.buttonBack.applyEdgeToEdge(this, true)

        binding.buttonBack.setOnClickListener { finishFromButton(this, it) }

        val imageUrl = intent.getStringExtra("extra_detail_image_url")
        imageHeight = intent.getIntExtra("extra_detail_image_height", 0)

        // Only a null URL finishes the activity; the let block returns Unit, so the elvis branch
        // never runs after a load.
        imageUrl?.let {
            ImageLoadingHelper.setImage(binding.detailImage, it, false, AspectShape.NONE)
            binding.detailImage.y = 0f
        } ?: finish()

        binding.container.setOnClickListener { finishFromView(this, it) }

        binding.detailImage.setOnTouchImageViewListener(object : OnTouchImageViewListener {
            override fun onMove() {
                adjustLayoutForZoom(this@ImageZoomActivity)
            }
        })
        binding.detailImage.setOnTouchListener { touchedView, event -> handleDragTouch(this, touchedView, event) }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {
        /**
         * Invoked once the image has been swiped out of the screen.
         */
        private fun clickAndFinish(view: View, activity: ImageZoomActivity) {
            view.performClick()
            activity.finish()
        }

        private fun finishFromButton(activity: ImageZoomActivity, view: View) {
            activity.finish()
        }

        private fun finishFromView(activity: ImageZoomActivity, view: View) {
            activity.finish()
        }

        private fun handleDragTouch(activity: ImageZoomActivity, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    activity.startRawY = event.rawY
                    // Seeds the previous position one pixel past the touch, so the first move
                    // counts that extra pixel: a down at rawY 500 then a move to 520 gives dy -19
                    // and shifts the image 19 px down.
                    if (activity.lastRawY == 0f) {
                        activity.lastRawY = event.rawY + 1
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val dy = activity.lastRawY - event.rawY

                    val newY = activity.binding.detailImage.y - dy
                    // The image follows the finger only below 1.4x zoom, with no animation delay.
                    if (activity.binding.detailImage.currentZoom < 1.4f) {
                        // Translate the view, accounting for the offset
                        activity.binding.detailImage
                            .animate()
                            .y(newY)
                            .setDuration(0)
                            .start()
                    }
                    // adjust alpha while dragging
                    activity.binding.detailImage.alpha =
                        if (activity.binding.detailImage.alpha >= 1f && activity.binding.detailImage.currentZoom > 1.2f) {
                            1f
                        } else if (activity.binding.detailImage.currentZoom > 1.2f) {
                            activity.binding.detailImage.alpha + 0.05f
                        } else if (activity.binding.detailImage.alpha <= 0.5f) {
                            0.5f
                        } else {
                            activity.binding.detailImage.alpha - 0.01f
                        }

                    activity.lastRawY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    activity.lastRawY = 0f

                    // dismiss when dragged far enough, otherwise snap back
                    if (activity.binding.detailImage.alpha < 1f && activity.binding.detailImage.currentZoom < 1.2f && abs(activity.startRawY - event.rawY) > 280f) {
                        activity.binding.detailImage
                            .animate()
                            .y((activity.imageHeight * 4).toFloat())
                            .setDuration(300L)
                            .withEndAction { clickAndFinish(view, activity) }
                            .start()
                    } else if (activity.binding.detailImage.alpha < 1f && activity.binding.detailImage.currentZoom < 1.2f) {
                        activity.binding.detailImage.animate().y(0f).setDuration(300L)
                        activity.binding.detailImage.animate().alpha(1f).setDuration(300L)
                    }
                }
            }
            // Returning false leaves the event to the image view's own touch handling, so zoom and
            // pan keep working.
            return false
        }

        private fun adjustLayoutForZoom(activity: ImageZoomActivity) {
            // Example: an image height of 600 at 2.5x zoom sets the layout height to 1500 px.
            val newHeight = activity.imageHeight.toFloat() * (activity.binding.detailImage.currentZoom)
            activity.binding.detailImage.layoutParams.height = newHeight.roundToInt()
            // Any drag offset is dropped once the image is zoomed past 1x.
            if (activity.binding.detailImage.currentZoom > 1.0f) {
                activity.binding.detailImage.y = 0f
            }
            activity.binding.container.requestLayout()
        }
    }
}
