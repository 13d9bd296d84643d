/*
 * Routes an action bar click to the behaviour chosen by the action index fixed at construction;
 * any index other than 0 or 1 does nothing. Reading aloud uses the engine held by the action bar.
 * The bookmark work runs in the activity's lifecycle scope, and its repository and icon helper are
 * looked up from Koin on every click.
 */
package actionbar

import android.speech.tts.TextToSpeech
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirador.live.ui.article.ui.ArticleActivity
import com.prirador.live.ui.article.ui.FloatingActionBarView
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.repository.BookmarkRepository
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The action bar's article buttons. Action 0, read aloud: the device's text to speech reads the article (title,
 * teaser, body text), or stops if it is speaking. Action 1, bookmark: adds or removes the article's bookmark and
 * sets the icon to the result.
 */
class ArticleActionClickListener(
    private val actionBar: FloatingActionBarView,
    private val activity: ArticleActivity,
    private val article: ArticleType,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Without an engine on the action bar, the click is ignored.
                val textToSpeech = actionBar.textToSpeech ?: return
                if (textToSpeech.isSpeaking) {
                    textToSpeech.stop()
                } else {
                    // Only elements of type Text are read. Each element's content entry is parsed
                    // from HTML to plain text and trimmed, and missing content gives an empty
                    // line.
                    val body = article.detail?.elements.orEmpty()
                        .filter { it.type == "Text" }
                        .joinToString("\n") {
                            Html.fromHtml(it.data?.get("content")?.toString() ?: "", Html.FROM_HTML_MODE_COMPACT).toString().trim()
                        }
                    // Blank parts are dropped, so an empty teaser gives the title, a newline, then
                    // the body.
                    val text = listOf(article.title, article.teaserText, body).filter { it.isNotBlank() }.joinToString("\n")
                    // QUEUE_FLUSH discards anything still queued, and cmsId becomes the utterance
                    // id that the progress callbacks receive.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, article.cmsId)
                }
            }
            1 -> activity.lifecycleScope.launch {
                val bookmarked = KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java)
                    .toggleBookmark(article.cmsId)
                val uiHelper = KoinJavaComponent.get<BookmarksUiHelper>(BookmarksUiHelper::class.java)
                // The icon helper is given the article id, not the toggle result.
                uiHelper.setBookmarkStatusInUi(actionBar.binding.bookmarkButton, article.cmsId)
                bookmarked
            }
        }
    }
}
