/*
 * Gathers twenty-one no-argument callbacks behind one function class that captures three untyped
 * references and an integer kind. invoke picks the target by kind, casts scope, lazyListState and
 * doNext to the types that target needs, then calls it and returns its result. The field names fit
 * only some branches. Elsewhere the same slots carry states, lifecycle objects, work and database
 * helpers, contexts, strings or UI helpers. Every kind outside 0 to 19 goes to the final text-pair
 * branch.
 */
package androidx.compose.foundation.lazy

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.DropUnlessLifecycleKt
import androidx.room.BaseRoomConnectionManager
import androidx.work.Data
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import article.ArticleActions
import articleitem.ArticleItem
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.util.helper.BackHandlerForScrollKt
import com.prirador.shared.domain.model.article.ArticleType
import contextaction.ContextActions
import kotlinx.coroutines.CoroutineScope
import epaper.EPaperItemAdapter
import epaper.EPaperItemListener
import itemaction.ItemActions
import java.util.UUID
import kotlin.jvm.internal.s0_2
import model.ItemData
import model.ItemModel
import model.ScreenModel
import screen.ScreenHelper
import screencontent.ScreenContentActions
import section.SectionCallback
import section.SectionHelper
import section.SectionState
import share.ShareDialog
import share.ShareDialogHelper
import source.ActionSource
import textpair.TextPairActions

/** Shared no-argument lambda body; [kind] selects which captured call runs. */
public class DeferredActionLambda(
    public val scope: Any?,
    public val lazyListState: Any?,
    public val doNext: Any?,
    public val kind: Int,
) : () -> Any? {

  /**
   * Builds the kind 10 instance. lazyListState comes first in this parameter list but is stored in
   * the second slot, with scope in the first, which is how branch 10 reads them back.
   */
  public constructor(
      lazyListState: LazyListState,
      scope: CoroutineScope,
      doNext: Function0<*>,
  ) : this(scope, lazyListState, doNext, 10)

  /**
   * Nothing checks kind against the captured values when the object is built. A wrong pairing of
   * kind and captured values shows up only as a ClassCastException when the callback runs.
   */
  override fun invoke(): Any? = when (kind) {
    0 ->
        LazyListItemProviderKt.b(
            scope as State<*>,
            lazyListState as LazyListState,
            doNext as LazyItemScopeImpl,
        )
    1 -> LazyLayoutPagerKt.e(scope as State<*>, lazyListState as State<*>, doNext as Function0<*>)
    2 -> BringIntoViewResponderNode.a(
        scope as BringIntoViewResponderNode,
        lazyListState as LayoutCoordinates,
        doNext as Function0<*>,
    )
    // This is a runtime change-list branch: scope must be an Anchor, lazyListState a SlotWriter
    // and doNext an OperationErrorContext.
    3 -> OperationKt.a(scope as Anchor, lazyListState as SlotWriter, doNext as OperationErrorContext)
    4 -> AwaiterQueue.a(scope as AwaiterQueue.Awaiter, lazyListState as AwaiterQueue, doNext as s0_2)
    5 -> DropUnlessLifecycleKt.a(scope as LifecycleOwner, lazyListState as Lifecycle.State, doNext as Function0<*>)
    // doNext must be a String in this branch.
    6 -> BaseRoomConnectionManager.DriverWrapper.a(
        scope as BaseRoomConnectionManager,
        lazyListState as BaseRoomConnectionManager.DriverWrapper,
        doNext as String,
    )
    // This branch passes doNext, the WorkRequest, first at the call, followed by the
    // WorkManagerImpl and the name string.
    7 -> {
      val workManager = scope as WorkManagerImpl
      val name = lazyListState as String
      WorkerUpdater.a(doNext as WorkRequest, workManager, name)
    }
    8 -> WorkProgressUpdater.a(scope as WorkProgressUpdater, lazyListState as UUID, doNext as Data)
    9 -> BackHandlerForScrollKt.backHandlerForGridScrollCallback(
        scope as LazyGridState,
        lazyListState as CoroutineScope,
        doNext as Function0<*>,
    )
    // Kind 9 passes scope before lazyListState, but this branch passes lazyListState first. The
    // LazyListState sits in the second slot and the CoroutineScope in the first.
    10 -> BackHandlerForScrollKt.backHandlerForScrollCallback(
        lazyListState as LazyListState,
        scope as CoroutineScope,
        doNext as Function0<*>,
    )
    11 -> ContextActions.runWithText(scope as ActionSource, lazyListState as Context, doNext as String)
    12 -> ArticleActions.runForArticleType(scope as ArticleType, lazyListState as ArticleItem, doNext as Context)
    // The first slot must hold a Class object here, followed by a Qualifier and a Function0.
    13 -> jo.a_2.a(scope as Class<*>, lazyListState as org.koin.core.qualifier.Qualifier, doNext as Function0<*>)
    14 -> EPaperItemAdapter.onEPaperItem(
        scope as EPaperItemListener,
        lazyListState as EPaperItemAdapter,
        doNext as EPaperItemVO,
    )
    15 -> ScreenContentActions.runWithState(scope as ScreenModel, lazyListState as Context, doNext as MutableState<*>)
    16 -> ItemActions.runForItem(scope as ItemModel, lazyListState as Context, doNext as ItemData)
    17 -> SectionHelper.updateSections(scope as SectionHelper, lazyListState as List<*>, doNext as String)
    // doNext is cast to ShareDialogHelper, the same type whose function is called, and scope must
    // be a ShareDialog.
    18 -> ShareDialogHelper.showShareDialog(
        scope as ShareDialog,
        lazyListState as FragmentActivity,
        doNext as ShareDialogHelper,
    )
    // scope is a SectionHelper here, as in kind 17, but the call goes through ScreenHelper with a
    // SectionState and a SectionCallback.
    19 -> ScreenHelper.bindSection(scope as SectionHelper, lazyListState as SectionState, doNext as SectionCallback)
    else -> TextPairActions.runWithTexts(scope as TextPairActions, lazyListState as String, doNext as String)
  }
}
