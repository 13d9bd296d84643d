package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Finds an ad's view (its video player's, mostly) in a screen or a view tree: the first view, depth first, whose
 * class name begins with one of the given names or package keys.
 */
object ViewFinder {

    @JvmStatic
    fun findView(activity: Activity, names: Array<String>): View? = findView(activity.window?.decorView, names)

    @JvmStatic
    fun findView(root: View?, names: Array<String>): View? {
        if (root == null) return null
        if (names.any { root.javaClass.name.startsWith(it) }) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findView(root.getChildAt(i), names)?.let { return it }
            }
        }
        return null
    }
}
