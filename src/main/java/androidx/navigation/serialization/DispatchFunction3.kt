/*
 * Routes every call on one Function3 object to one of thirteen behaviours, chosen by caseIndex,
 * with captured as that behaviour's only closure value. Cases 0, 1, 9, 10 and 11 pass captured and
 * the arguments on to other functions and return their results. Cases 2, 7 and 8 perform an action
 * and return Unit. Cases 3 to 6 and the else branch build a composable lambda over captured and
 * invoke it at once, using arg1 as the receiver or parameter, arg2 as the Composer and arg3 as the
 * change flags.
 */
package androidx.navigation.serialization

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.contextmenu.g_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavType
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.SceneSetupNavEntryDecorator
import androidx.navigation3.scene.SharedEntryInSceneNavEntryDecorator
import androidx.navigation3.scene.b
import androidx.work.impl.model.i
import app.article.ArticleElementAdapter
import sync.k
import app.bookmarks.BookmarksScreenState
import bookmarks.LoadState as BookmarksLoadState
import com.prirador.live.util.helper.UIHelper
import dispatch.DispatchFunction1
import model.ScreenUiParams
import offer.PurAboOfferState
import theme.dimens
import theme.labelStyle
import theme.progressColor
import topic.LoadState as TopicLoadState
import kotlin.jvm.functions.Function3

// Shared implementation of several three-argument lambdas, selected by caseIndex.
// Compiled composable lambdas take the composer and the change flags as extra arguments,
// which is why they are invoked through a plain function type below.
class DispatchFunction3(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Casts to function types cannot check their parameter types at runtime, because of generic
     * erasure, hence the suppression. A wrong argument type then fails only inside the lambda that
     * receives it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? = when (caseIndex) {
        0 -> d(captured as RouteBuilder<*>, arg1 as Int, arg2 as String, arg3 as NavType<*>)
        1 -> g_2(captured, arg2, 4)
        // The result of c is discarded and Unit is returned instead, and none of the three
        // arguments is read.
        2 -> {
            (captured as k).c()
            Unit
        }
        3 -> {
            val bookmarksState = captured as BookmarksScreenState
            // The footer composes nothing unless loadState is PAGINATING, so the list item takes
            // no space otherwise. The state is read when the lambda runs, which is immediately
            // below.
            val paginationFooter: @Composable LazyItemScope.() -> Unit = {
                if (bookmarksState.loadState == BookmarksLoadState.PAGINATING) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(MaterialTheme.dimens.listPadding),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = MaterialTheme.colors.progressColor)
                    }
                }
            }
            (paginationFooter as (LazyItemScope, Composer, Int) -> Unit)(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int)
        }
        4 -> {
            val params = captured as ScreenUiParams
            // The start and end insets both come from params.horizontalPadding, while the bottom
            // inset comes from the theme dimens, so the divider's top edge has no padding.
            val divider: @Composable LazyItemScope.() -> Unit = {
                Divider(
                    modifier = Modifier.padding(
                        start = params.horizontalPadding,
                        end = params.horizontalPadding,
                        bottom = MaterialTheme.dimens.dividerPadding,
                    ),
                )
            }
            (divider as (LazyItemScope, Composer, Int) -> Unit)(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int)
        }
        5 -> {
            val topicLoadState = captured as TopicLoadState
            val paginationIndicator: @Composable LazyItemScope.() -> Unit = {
                if (topicLoadState == TopicLoadState.PAGINATING) {
                    // fillMaxSize makes the Box take the item's full constraints, and
                    // Modifier.align then centres the spinner within them. The bookmarks footer in
                    // case 3 differs: it fills only the width and centres through
                    // contentAlignment.
                    Box(modifier = Modifier.fillMaxSize()) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colors.progressColor,
                        )
                    }
                }
            }
            (paginationIndicator as (LazyItemScope, Composer, Int) -> Unit)(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int)
        }
        6 -> {
            val entries = captured as ArrayList<*>
            // innerPadding is applied to the Column only, so a 16dp top inset offsets the list by
            // 16dp.
            val screenContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The list content object is rebuilt only when entries no longer equals the
                    // previous key, so LazyColumn receives the same content lambda across
                    // recompositions.
                    val listContent = remember(entries) { DispatchFunction1(entries, 20) }
                    // weight(1f) gives the list the Column's remaining height after any other
                    // children are measured.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        content = listContent as LazyListScope.() -> Unit,
                    )
                }
            }
            (screenContent as (PaddingValues, Composer, Int) -> Unit)(arg1 as PaddingValues, arg2 as Composer, arg3 as Int)
        }
        7 -> {
            (captured as i).invoke(arg1 as Throwable)
            Unit
        }
        8 -> {
            val adapter = captured as ArticleElementAdapter
            // arg2 and arg3 must both be Int and are forwarded in that order. Unit is then
            // returned explicitly, because invoke has to yield a value.
            UIHelper.showImageZoom(adapter.context, arg1 as String, arg2 as Int, arg3 as Int)
            Unit
        }
        // Cases 9 to 11 return whatever the called function returns, with arg2 as the Composer and
        // arg3 as the change flags.
        9 -> b(captured as State<*>, arg1 as NavEntry<*>, arg2 as Composer, arg3 as Int)
        10 -> SceneSetupNavEntryDecorator.c(captured as Map<*, *>, arg1 as NavEntry<*>, arg2 as Composer, arg3 as Int)
        11 -> SharedEntryInSceneNavEntryDecorator.b(captured as SharedTransitionScope, arg1 as NavEntry<*>, arg2 as Composer, arg3 as Int)
        else -> {
            // Any caseIndex outside 0 to 11, negative values included, lands here, so captured
            // must be a PurAboOfferState or the cast throws ClassCastException.
            val offerState = captured as PurAboOfferState
            // The label is always bold white regardless of the theme's colours; it takes only its
            // text style from the theme typography.
            val offerLabel: @Composable RowScope.() -> Unit = {
                Text(
                    text = offerState.label,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelStyle,
                )
            }
            (offerLabel as (RowScope, Composer, Int) -> Unit)(arg1 as RowScope, arg2 as Composer, arg3 as Int)
        }
    }
}
