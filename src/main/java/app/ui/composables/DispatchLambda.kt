/*
 * Routes one Function1 call to one of many bodies, choosing by switchIndex and casting the three
 * captures and the call argument to whatever types that body needs. Some bodies only forward
 * everything to a library helper. Others hold app logic: putting fallback painters into image load
 * states, building the bookmarks list, configuring the consent builder, toggling a bookmark,
 * handling account events and tracking podcast download progress. The captures are set once at
 * construction, so an instance runs the same body with the same values every time. Callers must
 * pair each index with captures of matching types; a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package app.ui.composables

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.account.AccountEvent
import app.bookmarks.BookmarksScreenState
import app.capping.PodcastCache
import app.render.Failure
import app.render.Loading
import app.render.PainterProvider
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.account.AccountActivity
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import com.prirador.shared.utils.extensions.openExternalBrowser
import coil3.request.NullRequestDataException
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import java.util.ArrayList
import kotlin.jvm.internal.g0_2
import kotlin.jvm.internal.h0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import news.ressort.BookmarkViewModel

/**
 * Function object shared by several call sites; [switchIndex] selects which body runs
 * with the three captured values.
 */
class DispatchLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val switchIndex: Int
) : Function1<Any?, Any?> {
    /**
     * The result is whatever the chosen body yields: a painter state for index 0, the helper's
     * return value for the forwarding indices, and Unit where a body ends with an explicit Unit.
     */
    override fun invoke(arg0: Any?): Any? = when (switchIndex) {
        0 -> {
            // Index 0 maps an image load state onto fallback painters. The first capture is used
            // while loading, the second when the request had no data, and the third for any other
            // failure. A null fallback leaves the incoming state unchanged.
            val fallback = firstCapture as Painter?
            val fallbackNoData = secondCapture as Painter?
            val fallbackError = thirdCapture as Painter?
            val painterProvider = arg0 as PainterProvider
            // Example: a Failure whose throwable is a NullRequestDataException, with a non-null
            // second capture, becomes a new Failure that carries that painter and the same result.
            // Any subtype other than Loading or Failure is returned as it came in.
            when (painterProvider) {
                is Loading -> if (fallback != null) {
                    Loading(fallback)
                } else {
                    painterProvider
                }
                is Failure -> {
                    val error = painterProvider.result.throwable
                    // Missing request data is checked apart from every other error so that each
                    // case can show its own painter.
                    if (error is NullRequestDataException) {
                        if (fallbackNoData != null) {
                            Failure(fallbackNoData, painterProvider.result)
                        } else {
                            painterProvider
                        }
                    } else {
                        if (fallbackError != null) {
                            Failure(fallbackError, painterProvider.result)
                        } else {
                            painterProvider
                        }
                    }
                }
                else -> painterProvider
            }
        }
        // Indices 1 to 13 only cast the captures and the argument, pass them in that order to the
        // named helper, and return its result.
        1 -> {
            BasicTooltipKt.c(firstCapture as String, secondCapture as CoroutineScope, thirdCapture as BasicTooltipState, arg0 as SemanticsPropertyReceiver)
        }
        2 -> {
            LazyStaggeredGridMeasureKt.a(firstCapture as List<*>, secondCapture as LazyStaggeredGridMeasureContext, thirdCapture as LazyLayoutMeasureScope, arg0 as Placeable.PlacementScope)
        }
        3 -> {
            LazyStaggeredGridMeasureKt.c(firstCapture as LazyStaggeredGridMeasureContext, secondCapture as ArrayList<*>, thirdCapture as LazyLayoutMeasureScope, arg0 as Placeable.PlacementScope)
        }
        4 -> {
            TextFieldSelectionState.l(firstCapture as g0_2, secondCapture as TextFieldSelectionState, thirdCapture as g0_2, arg0 as Offset)
        }
        5 -> {
            TextFieldSelectionStateKt.a(firstCapture as Function0<Unit>, secondCapture as TextFieldSelectionState, thirdCapture as Function0<Unit>, arg0 as Offset)
        }
        6 -> {
            TextFieldSelectionState_androidKt.d(firstCapture as TextFieldSelectionState, secondCapture as CoroutineScope, thirdCapture as Context, arg0 as TextContextMenuBuilderScope)
        }
        7 -> {
            Transformations.a(firstCapture as Function1<Any?, Any?>, secondCapture as h0_2, thirdCapture as MediatorLiveData<Any?>, arg0)
        }
        8 -> {
            LifecycleEffectKt.o(firstCapture as LifecycleOwner, secondCapture as Lifecycle.Event, thirdCapture as State<Any>, arg0 as DisposableEffectScope)
        }
        9 -> {
            LifecycleEffectKt.p(firstCapture as LifecycleOwner, secondCapture as LifecycleStartStopEffectScope, thirdCapture as Function1<Any, Any>, arg0 as DisposableEffectScope)
        }
        10 -> {
            LifecycleEffectKt.l(firstCapture as LifecycleOwner, secondCapture as LifecycleResumePauseEffectScope, thirdCapture as Function1<Any, Any>, arg0 as DisposableEffectScope)
        }
        11 -> {
            Navigator.b(firstCapture as Navigator<Any>, secondCapture as NavOptions?, thirdCapture as Navigator.Extras?, arg0 as NavBackStackEntry)
        }
        12 -> {
            FragmentNavigator.e(firstCapture as FragmentNavigator, secondCapture as Fragment, thirdCapture as NavBackStackEntry, arg0 as LifecycleOwner)
        }
        13 -> {
            AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(firstCapture as String, secondCapture as String, thirdCapture as Array<Any?>, arg0 as SupportSQLiteDatabase)
        }
        14 -> {
            // Index 14 fills a lazy list with one row per bookmark, in list order, and then one
            // trailing row. An empty bookmark list therefore still shows the trailing row.
            val uiState = firstCapture as BookmarksScreenState
            val onItemClick = secondCapture as Function1<Any, Unit>
            val onBookmarkRemove = thirdCapture as Function1<Any, Unit>
            val scope = arg0 as LazyListScope
            scope.items(uiState.bookmarks) { bookmark ->
                ListItemContainer(onClick = { onItemClick(bookmark) }) {
                    TopicListItem(
                        bookmark.title,
                        tag1 = bookmark.ressort.name
                    ) {
                        // The icon follows the bookmarked flag, but a click calls the remove
                        // callback only when the item is bookmarked. Pressing the button on an
                        // item that is not bookmarked does nothing.
                        ActionButton(
                            buttonImageResource =
                            if (bookmark.isBookmarked) R.drawable.ic_bookmark_blue else R.drawable.ic_bookmark,
                            buttonDescription = R.string.bookmark_accessibility,
                            onClick = {
                                if (bookmark.isBookmarked)
                                    onBookmarkRemove(bookmark)
                            }
                        )
                    }
                }
            }
            // This row is added after every bookmark row, so it always renders last and receives
            // uiState.listeningHref from the same state object.
            scope.item {
                NoMoreBookmarksSaved(uiState.listeningHref)
            }
        }
        15 -> {
            // Index 15 passes the activity, helper, config and builder to
            // ConsentHelper.configureCmpBuilder and returns its result.
            val activity = firstCapture as Activity
            val consentHelper = secondCapture as ConsentHelper
            val config = thirdCapture as SpConfig
            val msgBuilder = arg0 as SpCmpBuilder
            ConsentHelper.configureCmpBuilder(activity, consentHelper, config, msgBuilder)
        }
        16 -> {
            val bookmarkViewModel = firstCapture as BookmarkViewModel
            val topicPageTeaser = secondCapture as TopicPageTeaser
            val context = thirdCapture as Context
            // The argument is cast only as a type check: a non-String throws, and its value is
            // never read. The toggle is keyed by the teaser's cmsId alone, with null as the last
            // parameter.
            arg0 as String
            bookmarkViewModel.toggleBookmark(
                context,
                topicPageTeaser.cmsId,
                null
            )
            Unit
        }
        17 -> {
            // Index 17 handles account events. Each event kind maps to exactly one action, and the
            // branch returns Unit.
            val activity = firstCapture as AccountActivity
            val navController = secondCapture as NavHostController
            val coroutineScope = thirdCapture as CoroutineScope
            val event = arg0 as AccountEvent
            when (event) {
                AccountEvent.Close -> {
                    activity.finish()
                }
                AccountEvent.OpenSubscriptions -> {
                    // Navigation is by route string, so the controller's graph must contain a
                    // destination with exactly that route.
                    navController.navigate("Subscriptions")
                }
                AccountEvent.Reload -> {
                    // Reload runs in a new coroutine on the captured scope, and reload receives
                    // that coroutine's own scope rather than the captured one.
                    coroutineScope.launch {
                        activity.getAccountViewModel().reload(this)
                    }
                }
                // The profile and account-settings events share one action: both open the same
                // external account address in a browser.
                AccountEvent.OpenProfile, AccountEvent.OpenAccountSettings -> {
                    openExternalBrowser(activity, "https://account.newsapp.example/")
                }
                AccountEvent.Logout -> {
                    activity.getAccountViewModel().logout(activity)
                }
            }
            Unit
        }
        else -> {
            // Every index not matched above, including negative ones, lands here. The argument is
            // a download percentage for the captured podcast.
            val podcast = firstCapture as PodcastUiVO
            val partialDownloadCallback = secondCapture as Function2<String, Int, Unit>
            val podcastCache = thirdCapture as PodcastCache
            val newProgress = arg0 as Int
            podcast.setDownloadProgress(newProgress)
            // Progress above 99 counts as a finished download
            if (newProgress > 99) {
                // Example: a value of 100 clears the in-progress flag on this podcast and on the
                // first cached element with the same guid. A value of 99 or less leaves both flags
                // as they were.
                podcast.setDownloadInProgress(false)
                // All series are flattened into one list on each finished update, so the lookup is
                // linear in the total number of cached elements. With no match, only the captured
                // podcast is updated.
                val it = podcastCache.podcastSeries.flatMap { series -> series.getElements() }

                val result = it.find { it.getGuid() == podcast.getGuid() }
                if (result != null) {
                    result.setDownloadInProgress(false)
                }
            }
            // The callback fires on every update, finished or not, and only after the flags are
            // set. A listener that receives 100 therefore finds the podcast already marked as no
            // longer downloading.
            partialDownloadCallback(podcast.getGuid(), newProgress)
            Unit
        }
    }
}
