package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The parent's disallow flag only lasts for the current gesture, so it is requested again on every
 * down event.
 */
class HorizontalSliderRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {
    // on touch down, stop the parent from taking over the gesture
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(e)
    }
}
