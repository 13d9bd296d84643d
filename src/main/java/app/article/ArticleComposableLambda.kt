/*
 * Adapts one article-screen view model into a two-argument callback whose behaviour is picked by
 * `branch`. The meaning of `p1` and `p2` follows the branch: branches 0, 1 and any unlisted value
 * read them as two strings for link opening or author navigation, while branches 2 and 3 read them
 * as the Composer and change flags and render a composable. Branch 2 draws the text-to-speech
 * button and branch 3 draws the embedded topics slider.
 */
package app.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.topic.compose.TopicsSlider
import texttospeech.TextToSpeechButtonForState
import app.theme.AppDimens
import theme.dimensions
import theme.surfaceAccent

class ArticleComposableLambda(
    val viewModel: ArticleElementAdapter,
    val branch: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Arguments are cast with `as`, so passing values of the wrong kind for the chosen branch
     * throws ClassCastException instead of being ignored.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (branch) {
            0 -> {
                // Branch 0 and the fallback branch do the same thing, so any unlisted branch value
                // opens a link.
                viewModel.tracker.openLink(viewModel.navController, p1 as String, p2 as String)
            }
            1 -> {
                // The first string becomes the author name and the second the author id, in the
                // order ArticleToAuthorDirections puts them into its bundle.
                viewModel.navController.navigate(
                    ArticleToAuthorDirections(p1 as String, p2 as String)
                )
            }
            2 -> {
                // The button observes speech data with lifecycle awareness, so it stops collecting
                // while the lifecycle is below started; its click runs TextToSpeechAction branch
                // 1, the play, pause or load path.
                val content: @Composable () -> Unit = {
                    TextToSpeechButtonForState(
                        viewModel.prefetcher.speechData.collectAsStateWithLifecycle().value,
                        null,
                        remember(viewModel) { TextToSpeechAction(viewModel, 1) }
                    )
                }
                content.invokeComposable(p1 as Composer, p2 as Int)
            }
            3 -> {
                val content: @Composable () -> Unit = {
                    val topics = viewModel.topicsViewModel.topicsState.collectAsStateWithLifecycle()

                    // Embedded topics
                    Column(
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.dimensions().contentPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Topics Divider
                        with(MaterialTheme) {
                            // The divider is drawn even when no topics are present, so the column
                            // never renders empty.
                            Divider(
                                modifier = Modifier
                                    .padding(top = AppDimens().dividerPadding),
                                color = colors.surfaceAccent,
                            )

                            // When topics are null, only the divider appears and the slider with
                            // its two ad slots is skipped.
                            topics.value.topics?.let {
                                // Both ad slot callbacks are remembered per view model, so
                                // recomposition reuses the same instances and the slider does not
                                // get new lambdas each frame.
                                TopicsSlider(
                                    it,
                                    Modifier
                                        .padding(top = AppDimens().contentPadding),
                                    remember(viewModel) { NativeAdSlot(viewModel, 6) },
                                    remember(viewModel) { NativeAdSlot(viewModel, 7) }
                                )
                            }
                        }
                    }
                }
                content.invokeComposable(p1 as Composer, p2 as Int)
            }
            else -> {
                viewModel.tracker.openLink(viewModel.navController, p1 as String, p2 as String)
            }
        }
    }
}

// Runs a composable lambda with the composer and change flags this function was invoked with
@Suppress("UNCHECKED_CAST")
private fun (@Composable () -> Unit).invokeComposable(composer: Composer, changed: Int) {
    (this as (Composer, Int) -> Unit).invoke(composer, changed)
}
