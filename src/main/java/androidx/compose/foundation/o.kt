/*
 * Implements one-argument function objects whose body is picked by the integer branch. Each
 * instance holds up to three captured values. On invoke, it casts them and its argument to the
 * types that branch expects and forwards all four to a static function. Branches 0 to 20 have
 * their own cases, and every other value falls to the podcast download-progress call. Branch 15 is
 * the only body written out here: it updates a DataStore MutablePreferences by recording a content
 * URL in a string set, a running count and the last added URL. The two secondary constructors fix
 * the branch to 15 or 19 and place their arguments in the capture slots those branches read.
 */
package androidx.compose.foundation

import app.account.presentation.AccountAction
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
import app.bookmarks.BookmarksScreenKt
import bookmarks.presentation.CardData
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.account.AccountActivity
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import image.AsyncImageState
import kotlin.jvm.internal.t0_2
import kotlin.jvm.internal.u0
import app.mynews.ui.MyNewsOverviewScreenKt
import painters.PainterMerger
import permissions.PermissionRequester
import app.repository.PodcastRepository
import prefs.PreferenceHelper
import storage.StateHelper
import app.news.ressort.TeaserViewModel

// Shared lambda class: [branch] selects which body runs with the captured values.
class o(val captured: Any?, val secondCaptured: Any?, val thirdCaptured: Any?, val branch: Int) :
  Function1<Any?, Any?> {
  /**
   * The PreferenceHelper argument is not stored; only the two strings and the string-set key are
   * captured, in the order branch 15 reads them.
   */
  constructor(helper: PreferenceHelper, e: String, f: String, g: Preferences.Key<*>) : this(e, f, g, 15)
  /**
   * The coroutine scope goes into the second slot and the navigation controller into the third,
   * which is why branch 19 takes thirdCaptured as the controller and secondCaptured as the scope.
   */
  constructor(e: AccountActivity, g: NavHostController, f: kotlinx.coroutines.CoroutineScope) : this(e, f, g, 19)

  /**
   * Every branch casts with as, so an instance whose captured values or argument have other
   * runtime types than its branch expects throws ClassCastException at the first failing cast;
   * casts to generic types such as List<*> or Function1<*, *> check only the outer type.
   */
  override fun invoke(p1: Any?): Any? =
    when (branch) {
      0 -> BasicTooltipKt.c((captured as String), (secondCaptured as kotlinx.coroutines.CoroutineScope), (thirdCaptured as BasicTooltipState), (p1 as SemanticsPropertyReceiver))
      1 -> LazyStaggeredGridMeasureKt.a((captured as List<*>), (secondCaptured as LazyStaggeredGridMeasureContext), (thirdCaptured as LazyLayoutMeasureScope), (p1 as Placeable.PlacementScope))
      2 -> LazyStaggeredGridMeasureKt.c((captured as LazyStaggeredGridMeasureContext), (secondCaptured as ArrayList<*>), (thirdCaptured as LazyLayoutMeasureScope), (p1 as Placeable.PlacementScope))
      3 -> TextFieldSelectionState.l((captured as t0_2), (secondCaptured as TextFieldSelectionState), (thirdCaptured as t0_2), (p1 as Offset))
      4 -> TextFieldSelectionStateKt.a((captured as Function0<*>), (secondCaptured as TextFieldSelectionState), (thirdCaptured as Function0<*>), (p1 as Offset))
      5 -> TextFieldSelectionState_androidKt.d((captured as TextFieldSelectionState), (secondCaptured as kotlinx.coroutines.CoroutineScope), (thirdCaptured as Context), (p1 as TextContextMenuBuilderScope))
      // Unlike the other branches, the argument is passed on uncast, so any value is accepted
      // here.
      6 ->
        Transformations.a((captured as Function1<*, *>), (secondCaptured as u0), (thirdCaptured as MediatorLiveData<*>), p1)
      7 ->
        LifecycleEffectKt.o((captured as LifecycleOwner), (secondCaptured as Lifecycle.Event), (thirdCaptured as State<*>), (p1 as DisposableEffectScope))
      8 ->
        LifecycleEffectKt.p(
          (captured as LifecycleOwner),
          (secondCaptured as LifecycleStartStopEffectScope),
          (thirdCaptured as Function1<*, *>),
          (p1 as DisposableEffectScope),
        )
      9 ->
        LifecycleEffectKt.l(
          (captured as LifecycleOwner),
          (secondCaptured as LifecycleResumePauseEffectScope),
          (thirdCaptured as Function1<*, *>),
          (p1 as DisposableEffectScope),
        )
      // NavOptions and Extras are cast as nullable, so null captures are passed through instead of
      // failing the cast.
      10 ->
        Navigator.b(
          (captured as Navigator<*>),
          (secondCaptured as NavOptions?),
          (thirdCaptured as Navigator.Extras?),
          (p1 as NavBackStackEntry),
        )
      11 -> FragmentNavigator.e((captured as FragmentNavigator), (secondCaptured as Fragment), (thirdCaptured as NavBackStackEntry), (p1 as LifecycleOwner))
      12 ->
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(
          (captured as String),
          (secondCaptured as String),
          (thirdCaptured as Array<Any?>),
          (p1 as SupportSQLiteDatabase),
        )
      13 -> PainterMerger.mergePainters((captured as Painter), (secondCaptured as Painter), (thirdCaptured as Painter), (p1 as AsyncImageState.State))
      14 ->
        PainterMerger.mergeLambdas(
          (captured as Function1<*, *>),
          (secondCaptured as Function1<*, *>),
          (thirdCaptured as Function1<*, *>),
          (p1 as AsyncImageState.State),
        )
      15 -> {
        // Remembers the content URL in the given set; at 30 entries the smallest stored URL is dropped first.
        val contentUrl = captured as String
        // This string is never stored; it is only compared with the name of the key that currently
        // holds the URL.
        val contentTitle = secondCaptured as String
        val stringSetKey = thirdCaptured as Preferences.Key<Set<String>>
        val mutablePreferences = p1 as MutablePreferences
        val countKey = PreferenceHelper.countKey
        val lastKey = PreferenceHelper.lastKey
        // Only the most recently added URL is compared, so adding the same URL twice in a row
        // skips the count update, while an earlier URL added again goes through the counting path.
        val lastAddedContentUrl = StateHelper.getOrDefault(mutablePreferences, lastKey, "")

        if (lastAddedContentUrl == contentUrl) {
          val existingKey = PreferenceHelper.findEntryKey(mutablePreferences, contentUrl)

          // When the URL sits under a key whose name differs from the second string, it is removed
          // there and added to the set under stringSetKey; a missing entry or a matching name
          // leaves the preferences unchanged, and the count is not touched on this path.
          if (existingKey != null && existingKey.name != contentTitle) {
            PreferenceHelper.removeEntry(mutablePreferences, contentUrl)
            val updatedTitleSet = HashSet(StateHelper.getOrDefault(mutablePreferences, stringSetKey, HashSet()))
            updatedTitleSet.add(contentUrl)
            mutablePreferences[stringSetKey] = updatedTitleSet
          }
        } else {
          // An absent count reads as 0.
          var currentCount = StateHelper.getOrDefault(mutablePreferences, countKey, 0L)
          // Trimming happens only when the stored count is exactly 29, so this add would reach 30.
          // For example, a count of 29 drops one URL and sets the count to 28, and the add below
          // writes 29 back.
          if (currentCount + 1 == 30L) {
            val countBeforeTrim = StateHelper.getOrDefault(mutablePreferences, countKey, 0L)
            var oldestEntrySet: Set<String> = HashSet()
            var oldestContentUrl: String? = null
            var dateKey = ""
            // Scans every Set-valued preference, not only stringSetKey, and keeps the URL that is
            // smallest by String ordering together with its set and key name. Only a strictly
            // smaller URL replaces the current pick, so among equal strings the first one met
            // wins; for example, sets {"b","d"} and {"a"} select "a" and the key of the second
            // set.
            for ((key, value) in mutablePreferences.asMap()) {
              if (value is Set<*>) {
                val entrySet = value as Set<String>
                for (url in entrySet) {
                  if (oldestContentUrl != null && oldestContentUrl <= url) {
                    continue
                  }
                  dateKey = key.name
                  oldestEntrySet = entrySet
                  oldestContentUrl = url
                }
              }
            }

            // The selected set is copied, the chosen URL removed from the copy, and the result
            // written under a string-set key rebuilt from the recorded name.
            val updatedSet = HashSet(oldestEntrySet)
            oldestContentUrl?.let { updatedSet.remove(it) }
            mutablePreferences[PreferencesKeys.stringSetKey(dateKey)] = updatedSet
            currentCount = countBeforeTrim - 1
            mutablePreferences[countKey] = currentCount
          }

          // The set is read again after any trim, so if the dropped URL came from this same set,
          // its removal is kept in what is written back.
          val updatedSet = HashSet(StateHelper.getOrDefault(mutablePreferences, stringSetKey, HashSet()))
          updatedSet.add(contentUrl)

          mutablePreferences[stringSetKey] = updatedSet
          // The count rises by one on every call that reaches this path, for example 10 becomes
          // 11, and the URL is then recorded as the last one added.
          mutablePreferences[countKey] = currentCount + 1
          mutablePreferences[lastKey] = contentUrl
        }
        // This branch returns null as its result.
        null
      }
      16 ->
        ConsentHelper.configureCmpBuilder(
          (captured as Activity),
          (secondCaptured as ConsentHelper),
          (thirdCaptured as SpConfig),
          (p1 as SpCmpBuilder),
        )
      17 ->
        BookmarksScreenKt.addBookmarkItems(
          (captured as CardData),
          (secondCaptured as Function1<*, *>),
          (thirdCaptured as Function1<*, *>),
          (p1 as LazyListScope),
        )
      18 ->
        MyNewsOverviewScreenKt.onTeaserAction((captured as TeaserViewModel), (secondCaptured as TopicPageTeaser), (thirdCaptured as Context), (p1 as String))
      // The controller is read from the third slot and the scope from the second, matching how the
      // three-argument constructor stores them.
      19 ->
        AccountActivity.dispatchAccountAction((captured as AccountActivity), (thirdCaptured as NavHostController), (secondCaptured as kotlinx.coroutines.CoroutineScope), (p1 as AccountAction))
      // Any branch value outside 0 to 20, negatives included, reaches the else case after this
      // one.
      20 -> PermissionRequester.request((captured as PermissionRequester), (secondCaptured as FragmentActivity), (thirdCaptured as Function2<*, *, *>), (p1 as Boolean))
      else -> PodcastRepository.reportDownloadProgress((captured as PodcastUiVO), (secondCaptured as Function2<*, *, *>), (thirdCaptured as PodcastRepository), (p1 as Int))
    }
}
