/*
 * Builds the bottom bar shown with an article: a close action always, and share and bookmark
 * actions only when an article is given. The public composable turns the optional article and view
 * models into a bookmarked flag and two click lambdas, then hands them to a private layout that
 * only draws. The preview drives that same layout with fixed values. The bookmark flag is local
 * Compose state, read from the repository on first composition and again after each toggle, so the
 * icon tint follows the repository rather than the tap.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import com.prirador.shared.domain.model.article.ArticleType
import app.bookmarks.BookmarkViewModel
import app.content.ArticleShareViewModel
import app.theme.brandColor
import app.theme.iconHighlight
import app.theme.iconTint
import app.theme.surfaceAccent
import kotlinx.coroutines.launch

@Composable
fun HbBottomAppBar(
    modifier: Modifier = Modifier,
    article: ArticleType? = null,
    bookmarkViewModel: BookmarkViewModel? = null,
    articleShareViewModel: ArticleShareViewModel? = null,
    hide: () -> Unit
) {
    // Despite its name, this holds the Android context, which is used for sharing, string lookup
    // and toasts.
    val content = LocalContext.current

    // Keyed on article so that a different article rereads its state; with no article, no cmsId or
    // no view model, the flag starts false.
    var isArticleBookmarked by remember(article) {
        mutableStateOf(article?.cmsId?.let { bookmarkViewModel?.bookmarkRepository?.isBookmarked(it) } ?: false)
    }
    val scope = rememberCoroutineScope()
    // Remembered so the same lambda instance is passed down while the article, view model and
    // context stay unchanged; with no share view model, a tap does nothing.
    val shareArticle = remember(article, articleShareViewModel, content) {
        {
            articleShareViewModel?.let {
                it.shareArticle(
                    article,
                    context = content
                )
            }
            // Ends the lambda with Unit so its type is () -> Unit whatever shareArticle returns.
            Unit
        }
    }

    // Tapping does nothing when there is no article or no view model.
    val toggleBookmark: () -> Unit = {
        article?.let {
            bookmarkViewModel?.let { viewModel ->
                scope.launch {
                    viewModel.bookmarkRepository.doBookmark(it)
                    // Read back once the toggle has finished, so the flag and the toast show the
                    // new state.
                    isArticleBookmarked =
                        it.cmsId?.let { cmsId -> viewModel.bookmarkRepository.isBookmarked(cmsId) } ?: false
                    // Shows the saved toast when the item is now bookmarked and the removed toast
                    // otherwise, including when the article has no cmsId, since the flag is then
                    // false.
                    if (isArticleBookmarked) {
                        content.toast(content.getString(R.string.toast_message_saved))
                    } else {
                        content.toast(content.getString(R.string.toast_message_removed))
                    }
                }
            }
        }
    }

    // Share and bookmark are both gated on the article being present, since both lambdas need one
    // to act.
    bottomAppBar(
        isArticleBookmarked = isArticleBookmarked,
        sharingFeatureEnabled = article != null,
        modifier = modifier,
        hide = hide,
        shareArticle = shareArticle,
        toggleBookmark = toggleBookmark
    )
}

@Composable
private fun bottomAppBar(
    isArticleBookmarked: Boolean,
    sharingFeatureEnabled: Boolean,
    modifier: Modifier,
    hide: () -> Unit,
    shareArticle: () -> Unit,
    toggleBookmark: () -> Unit
) {
    // Bottom arrangement pushes the divider and bar to the lower edge when the modifier gives the
    // column extra height, as the preview's fillMaxSize does; the third argument is the horizontal
    // alignment.
    Column(modifier = modifier, verticalArrangement = Arrangement.Bottom, Alignment.Start) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.surfaceAccent
        )
        // Navigation bar insets keep the icons above the system navigation, and the missing cutout
        // and zero elevation leave the divider as the bar's only edge.
        BottomAppBar(
            windowInsets = WindowInsets.navigationBars,
            backgroundColor = MaterialTheme.colors.brandColor,
            contentColor = MaterialTheme.colors.iconTint,
            cutoutShape = null,
            elevation = 0.dp,
        ) {
            CloseIcon(hide)

            SpacerX1()

            if (sharingFeatureEnabled) {

                BrickIcon(
                    stringResource(id = R.string.share_headline),
                    painterResource(id = R.drawable.ic_share),
                    shareArticle,
                    Color.Transparent,
                    MaterialTheme.colors.iconTint
                )
                // Tint is the highlight colour while bookmarked, and the normal icon tint
                // otherwise.
                BrickIcon(
                    stringResource(id = R.string.bookmark_headline_text),
                    painterResource(id = R.drawable.ic_bookmark),
                    toggleBookmark,
                    Color.Transparent,
                    if (isArticleBookmarked) MaterialTheme.colors.iconHighlight else MaterialTheme.colors.iconTint

                )
                SpacerX1()

            }

        }

    }
}

@Preview
@Composable
fun BottomAppBarPreview() {
    // No-op lambdas with sharing on and nothing bookmarked, so the preview shows every icon in its
    // default tint.
    val bookmarkClicked: () -> Unit = {}
    val shareClicked: () -> Unit = {}
    val closeClicked: () -> Unit = {}
    bottomAppBar(
        isArticleBookmarked = false,
        sharingFeatureEnabled = true,
        modifier = Modifier.fillMaxSize(),
        hide = closeClicked,
        shareArticle = shareClicked,
        toggleBookmark = bookmarkClicked
    )
}
