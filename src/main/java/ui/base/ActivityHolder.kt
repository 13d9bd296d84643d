/*
 * Holds the current BaseActivity weakly, so it never keeps a destroyed activity alive.
 */
package ui.base

import java.lang.ref.WeakReference

object ActivityHolder {
    private var activityRef: WeakReference<BaseActivity>? = null

    fun getActivity(): BaseActivity? = activityRef?.get()

    fun setActivity(activity: BaseActivity) {
        activityRef = WeakReference(activity)
    }

    fun clearActivity(activity: BaseActivity) {
        // Clears only when the passed activity is the one held, so a call from any other activity
        // leaves the reference set.
        if (activityRef?.get() == activity) {
            activityRef = null
        }
    }
}
