// Stand-in for TouchImageView (the library is not served by Maven Central): a small pinch-zoom ImageView, called members only.
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Zooms only by pinch, 1 to 3 times about the fingers' focus; unlike TouchImageView, a drag pans
 * nothing and a double tap does not zoom.
 */
open class TouchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    var currentZoom = 1f
        private set

    private var touchImageViewListener: OnTouchImageViewListener? = null
    private var userTouchListener: OnTouchListener? = null
    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoom = (currentZoom * detector.scaleFactor).coerceIn(1f, 3f)
            val factor = zoom / currentZoom
            currentZoom = zoom
            if (scaleType != ScaleType.MATRIX) {
                zoomMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = zoomMatrix
            touchImageViewListener?.onMove()
            return true
        }
    })

    init {
        super.setOnTouchListener { view, event ->
            scaleDetector.onTouchEvent(event)
            userTouchListener?.onTouch(view, event)
            true
        }
    }

    fun setOnTouchImageViewListener(listener: OnTouchImageViewListener) {
        touchImageViewListener = listener
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        userTouchListener = listener
    }
}
