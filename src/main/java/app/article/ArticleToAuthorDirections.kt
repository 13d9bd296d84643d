/*
 * Describes the navigation from an article to an author screen, carrying the author name and id as
 * bundle arguments.
 */
package app.article

import android.os.Bundle
import androidx.navigation.NavDirections
import com.prirador.live.R

data class ArticleToAuthorDirections(
    val authorName: String,
    val authorId: String,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_articleFragment_to_AuthorFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The keys "name" and "id" must match what the destination reads from its arguments.
            putString("name", authorName)
            putString("id", authorId)
        }

    override fun toString(): String = "ActionArticleFragmentToAuthorFragment(name=$authorName, id=$authorId)"
}
