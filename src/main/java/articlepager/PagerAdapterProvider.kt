package articlepager

import android.content.SharedPreferences
import androidx.viewpager2.widget.ViewPager2
import com.prirador.live.R
import com.prirador.live.ui.article.ui.ArticleActivity
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps an article screen's pager current: while collecting, a new text size (the action bar's popup writes it)
 * rebinds every page, so the pages beside the shown one take it too.
 */
class PagerAdapterProvider(private val preferencesDataSource: PreferencesDataSource) {

    suspend fun collectUpdates(activity: ArticleActivity) {
        val preferences = activity.getSharedPreferences("sharedPreferences", android.content.Context.MODE_PRIVATE)
        var textSize = preferencesDataSource.getTextSize()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "textSize" && preferencesDataSource.getTextSize() != textSize) {
                textSize = preferencesDataSource.getTextSize()
                activity.findViewById<ViewPager2>(R.id.articlePager)?.adapter?.notifyDataSetChanged()
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        try {
            suspendCancellableCoroutine<Unit> { }
        } finally {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
