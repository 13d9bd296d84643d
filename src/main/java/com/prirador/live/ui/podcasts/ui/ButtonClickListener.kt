package com.prirador.live.ui.podcasts.ui

import android.view.View
import com.prirador.live.R
import ui.base.BaseActivityLegacy

/**
 * The buttons of a podcast screen of its own: code 0 is the toolbar's back button, which closes
 * the screen; codes 1 to 4 are the bottom tabs news, newsticker, bookmarks and podcasts, which
 * close it and have the main screen show that tab.
 */
class ButtonClickListener(private val activity: BaseActivityLegacy, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            1 -> activity.repository.navigateToResId(R.id.news_navigation)
            2 -> activity.repository.navigateToResId(R.id.newsticker_navigation)
            3 -> activity.repository.navigateToResId(R.id.bookmarks_navigation)
            4 -> activity.repository.navigateToResId(R.id.podcasts_navigation)
        }
        activity.finish()
    }
}
