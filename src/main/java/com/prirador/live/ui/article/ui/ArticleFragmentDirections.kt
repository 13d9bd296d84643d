/*
 * Builds the navigation action from the article screen to the author screen, carrying the author's
 * name and id as string arguments.
 */
package com.prirador.live.ui.article.ui

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.prirador.live.R

class ArticleFragmentDirections private constructor() {
    private data class ActionArticleFragmentToAuthorFragment(private val name: String, private val id: String) : NavDirections {
        override val actionId: Int = R.id.action_articleFragment_to_AuthorFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, keyed "name" and "id"; the author screen
                // must read these same keys.
                val result = Bundle()
                result.putString("name", this.name)
                result.putString("id", this.id)
                return result
            }
    }

    companion object {
        /**
         * CheckResult marks a call whose returned directions are dropped instead of handed to
         * navigation.
         */
        @CheckResult
        fun toAuthorFragment(name: String, id: String): NavDirections = ActionArticleFragmentToAuthorFragment(name, id)
    }
}
