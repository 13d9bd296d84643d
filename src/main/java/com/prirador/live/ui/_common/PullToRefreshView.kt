package com.prirador.live.ui._common

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.Refreshable
import com.prirador.live.R

/**
 * Refresh indicator above a list: pulling the list down past its top slides the spinning icon in,
 * and the callback fires 1500 ms after the finger is lifted.
 */
class PullToRefreshView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called when a refresh was pulled; the default ends the refresh through [Refreshable].
     */
    interface OnRefreshListener : Refreshable {
        fun onRefresh()

        override fun onRefreshDone() = onRefresh()
    }

    val refreshIcon = ImageView(context).apply { setImageResource(R.drawable.ic_placeholder) }
    private val refreshHandler = Handler(Looper.getMainLooper())
    private var refreshable: Refreshable? = null
    private var startY = 0f

    /** Pixels the list has been pulled past its top; scroll listeners reset it to 0. */
    @JvmField
    var offset = 0

    @JvmField
    var isRefreshing = false

    init {
        addView(refreshIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUp(recyclerView: RecyclerView, refreshable: Refreshable) {
        this.refreshable = refreshable
        recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> startY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    // Only a pull at the top of the list counts.
                    offset = if (recyclerView.canScrollVertically(-1)) 0 else (event.rawY - startY).toInt().coerceAtLeast(0)
                    if (!isRefreshing) translationY = offset.coerceAtMost(MAX_PULL).toFloat()
                }
                MotionEvent.ACTION_UP -> if (offset >= MAX_PULL) triggerRefresh() else if (!isRefreshing) reset()
                MotionEvent.ACTION_CANCEL -> if (!isRefreshing) reset()
            }
            false
        }
    }

    fun triggerRefresh() {
        // A second pull while refreshing does not post the callback again.
        if (isRefreshing) return
        isRefreshing = true
        refreshIcon.startAnimation(spinAnimation(400))
        refreshHandler.postDelayed({
            reset()
            refreshable?.onRefreshDone()
        }, 1500)
    }

    private fun reset() {
        isRefreshing = false
        offset = 0
        refreshIcon.clearAnimation()
        animate().translationY(0f)
    }

    companion object {
        private const val MAX_PULL = 240

        fun spinAnimation(duration: Long): Animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
        ).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        }
    }
}
