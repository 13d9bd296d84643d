package com.prirador.live.util.helper

import android.widget.ImageView
import com.prirador.live.R
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A helper class for displaying bookmark UI feedback across the Android application. This only
 * handles the methods that affect the UI.
 */
class BookmarksUiHelper : KoinComponent {

    interface OnRefreshBookmarksCompleteCallback {
        fun onComplete()
    }

    private val preferencesDataSource: PreferencesDataSource by inject()

    /**
     * Reads the stored bookmarks on every call, so the icon follows current preferences; an ID not
     * stored shows the inactive icon.
     */
    fun setBookmarkStatusInUi(view: ImageView, cmsId: String) {
        if (preferencesDataSource.getBookmarks().contains(cmsId)) {
            activateBookmarkInUi(view)
        } else {
            deactivateBookmarkInUi(view)
        }
    }

    /**
     * Changes only the icon, not the stored bookmarks.
     */
    fun activateBookmarkInUi(view: ImageView) {
        view.setImageResource(R.drawable.ic_article_bookmark_active)
    }

    fun deactivateBookmarkInUi(view: ImageView) {
        view.setImageResource(R.drawable.ic_article_bookmark_inactive)
    }
}
