package listener

import android.view.View
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment

/**
 * The tab of the screen's own fragment: a tap on it is a reselect, handed on as MainActivity's bottom
 * navigation hands a reselected tab to its fragment. action 0 is the only one.
 */
class FragmentClickListener(private val fragment: BookmarksFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.navigationProvider.onBottomNavReselected()
    }
}
