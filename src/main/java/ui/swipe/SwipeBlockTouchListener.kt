/*
 * Turns the drawer off through DrawerSwipeControl while a finger is down or moving in the
 * RecyclerView, and turns it back on for any other action.
 */
package ui.swipe

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import ui.base.DrawerSwipeControl

/**
 * This is the SwipeBlockTouchListener for blocking/unblocking the swipe events on recyclerviews
 */
class SwipeBlockTouchListener (private val swipeBlocker : DrawerSwipeControl) : OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                swipeBlocker.setDrawerEnabled(false)
            }
            else -> {
                swipeBlocker.setDrawerEnabled(true)
            }
        }
        // Returning false never intercepts, so the list keeps receiving every event and
        // onTouchEvent is never called.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
