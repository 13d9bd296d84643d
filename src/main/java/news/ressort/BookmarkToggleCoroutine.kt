/*
 * Toggles a bookmark through the view model's repository. Only an UNAUTHORIZED error triggers the
 * email-confirmation handler, and success or any other error does nothing.
 */
package news.ressort

import android.content.Context
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.bookmark.BookmarkError

suspend fun BookmarkViewModel.toggleBookmarkAndNotify(itemId: String, context: Context) {
    val response = repository.toggleBookmark(itemId)

    if (response is Resource.Error) {
        val bookmarkError = response.error
        if (bookmarkError == BookmarkError.UNAUTHORIZED) {
            emailConfirmation.receivedUnauthorized(context)
        }
    }
}
