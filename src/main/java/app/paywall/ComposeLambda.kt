/*
 * Runs one of ten bodies chosen by variant, casting the three captured values and the two call
 * arguments to the types that body needs. Most bodies hand off to a function elsewhere, while
 * variants 5, 6 and 7 compose inline: each checks whether it may skip, opens an optional trace
 * section, emits its content and closes the trace. The two arguments are a Composer and a
 * changed-flags Int for the composable bodies, Density and Constraints for variants 2 and 3, and a
 * PointerInputChange and Offset for variant 4. An instance stays on one variant, so its captured
 * values must match that variant's casts.
 */
package app.paywall

import app.account.AccountState
import android.app.Activity
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldKt
import androidx.compose.material.TabKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.article.detail.ArticleDetailViewModel
import common.AppButtons
import ui.common.compose.ButtonStyle
import ui.common.compose.ClearStateAction
import ui.detail.DetailTeaserView
import detail.TeaserState
import layout.ComposeNodeHelper
import mynews.ui.IntStateSetter
import mynews.ui.MyNewsTabLabel
import app.ui.settings.SettingsScreenLambda
import app.theme.AppColors
import app.theme.AppDimens
import theme.ThemeDimens

/**
 * Shared body of several composable lambdas; [variant] selects which one runs with the captured values.
 */
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The casts are not checked against the variant: a value of the wrong type throws
     * ClassCastException at the cast, and a null captured value fails unless the target type is
     * nullable, as with the two lists in variant 5.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        // Delegates the whole body to PayWalledView.update and then yields Unit like the other
        // composable bodies.
        0 -> {
            PayWalledView.update(
                first as PayWalledView,
                second as ArticleDetailViewModel,
                third as Activity,
                p1 as Composer,
                p2 as Int
            )
            Unit
        }

        1 -> ContextMenuUiKt.a(
            first as Modifier,
            second as ContextMenuColors,
            third as Function1<*, *>,
            p1 as Composer,
            p2 as Int
        )

        // Variants 2 and 3 differ only in the arrangement axis and the function called; p1 and p2
        // here are layout inputs, not a Composer and flags.
        2 -> LazyStaggeredGridDslKt.d(
            first as PaddingValues,
            second as StaggeredGridCells,
            third as Arrangement.Horizontal,
            p1 as Density,
            p2 as Constraints
        )

        3 -> LazyStaggeredGridDslKt.e(
            first as PaddingValues,
            second as StaggeredGridCells,
            third as Arrangement.Vertical,
            p1 as Density,
            p2 as Constraints
        )

        // Receives pointer data instead of a Composer; the first and third captured values are
        // cast to the same type.
        4 -> TextFieldSelectionState.e(
            first as kotlin.jvm.internal.g0_2,
            second as TextFieldSelectionState,
            third as kotlin.jvm.internal.g0_2,
            p1 as PointerInputChange,
            p2 as Offset
        )

        // Builds a padded column with one full-width button per account entry, followed by one
        // button per settings entry; either list may be null, and then its buttons are left out.
        5 -> {
            val account = first as List<Pair<String, () -> Unit>>?
            val settings = second as List<Pair<String, () -> Unit>>?
            val passwordVisible = third as MutableState<*>
            val c = p1 as Composer
            val changed = p2 as Int
            // When the low two bits of changed are 2, the caller reports unchanged inputs and the
            // composer may skip the body through skipToGroupEnd; other values such as 0 or 3 make
            // it run.
            if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress())
                    androidx.compose.runtime.ComposerKt.traceEventStart(
                        2113696995, changed, -1,
                        "com.example.news.ui._common.compose.HbDialog.<anonymous> (HbDialog.kt:70)"
                    )
                // Horizontal padding comes from the theme dimensions and bottom padding is a fixed
                // 30 dp, while the measure policy spaces children by the AppDimens spacing and
                // aligns them to the start.
                val modifier = Modifier
                    .padding(horizontal = ThemeDimens.current(MaterialTheme).horizontalPadding)
                    .padding(bottom = 30.dp)
                val measurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy(AppDimens().spacing),
                    Alignment.Start,
                    c,
                    0
                )
                val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(c, 0).hashCode()
                val localMap = c.currentCompositionLocalMap
                val materialized = ComposedModifierKt.materializeModifier(c, modifier)
                val node = ComposeUiNode.Companion
                val constructor = node.Constructor
                // Emitting a layout node needs an applier; without one, invalidApplier is called
                // before any node is created.
                if (c.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                // Reuses the existing node on recomposition and creates a new one only while
                // inserting; endNode further down closes it after all buttons are emitted.
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(constructor)
                } else {
                    c.useNode()
                }
                // Writes the measure policy, composition locals, composite key hash and
                // materialized modifier into the node before any children are added.
                val updater = Updater.constructor_impl(c)
                ComposeNodeHelper.applyMeasurePolicy(node, updater, measurePolicy, updater, localMap)
                Updater.set_impl_2(
                    updater,
                    materialized,
                    ComposeNodeHelper.applyCompositeKeyHash(node, updater, keyHash, updater)
                )
                // Both paths open a replace group under a different key, so the slot table keeps
                // the null and non-null cases apart; the shared endReplaceGroup below closes
                // whichever group was opened.
                if (account == null) {
                    c.startReplaceGroup(-1601067248)
                } else {
                    c.startReplaceGroup(-1601067247)
                    c.startReplaceGroup(-467288326)
                    account.forEach {
                        val text: String = it.first
                        val onClick: () -> Unit = it.second
                        val buttonModifier = Modifier.fillMaxWidth()
                        // The non-short-circuit or makes both changed calls run every time, which
                        // keeps the order of remembered slots the same on each composition; the
                        // action is rebuilt only when the state or the click handler changed, or
                        // when nothing is stored yet.
                        val invalid = c.changed(passwordVisible) or c.changed(onClick)
                        var action = c.rememberedValue()
                        if (invalid || action == Composer.Empty) {
                            action = ClearStateAction(passwordVisible, onClick, 0)
                            c.updateRememberedValue(action)
                        }
                        // Account buttons pass a null style, while the settings buttons below pass
                        // an explicit one.
                        AppButtons.button(buttonModifier, text, 0L, null, false, action as () -> Unit, c, 6, 60)
                    }
                    c.endReplaceGroup()
                }
                c.endReplaceGroup()

                // Unlike the account block, each path here closes its own groups: one start and
                // one end when null, two of each otherwise.
                if (settings == null) {
                    c.startReplaceGroup(-1600694814)
                    c.endReplaceGroup()
                } else {
                    c.startReplaceGroup(-1600694813)
                    c.startReplaceGroup(-467276312)
                    settings.forEachIndexed { index, button ->
                        val text: String = button.first
                        val onClick: () -> Unit = button.second
                        // Only the last entry of a list with more than one item becomes a text
                        // button: with three entries, indices 0 and 1 are outlined and index 2 is
                        // text, while a single entry stays outlined.
                        val style = if (settings.size > 1 && index == settings.size - 1)
                            ButtonStyle.TEXT
                        else
                            ButtonStyle.OUTLINED
                        val buttonModifier = Modifier.fillMaxWidth()
                        val invalid = c.changed(passwordVisible) or c.changed(onClick)
                        var action = c.rememberedValue()
                        if (invalid || action == Composer.Empty) {
                            // Same rebuild rule as the account buttons, but ClearStateAction gets
                            // a last argument of 1 instead of 0.
                            action = ClearStateAction(passwordVisible, onClick, 1)
                            c.updateRememberedValue(action)
                        }
                        AppButtons.button(buttonModifier, text, 0L, style, false, action as () -> Unit, c, 6, 52)
                    }
                    c.endReplaceGroup()
                    c.endReplaceGroup()
                }
                // Closes the column node after both button groups; the trace end is paired with
                // the start above and runs only while tracing is active.
                c.endNode()
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress())
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
            } else
                c.skipToGroupEnd()
            Unit
        }

        // Emits one tab per entry of unreadCounts inside the given column scope, with each item
        // cast to Number and converted to Int.
        6 -> {
            val unreadCounts = first as List<*>
            val columnScope = second as ColumnScope
            val selectedTab = third as MutableIntState
            val c = p1 as Composer
            val changed = p2 as Int
            if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress())
                    androidx.compose.runtime.ComposerKt.traceEventStart(
                        -233695729, changed, -1,
                        "com.example.news.ui.mynews.ui.MyNewsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyNewsScreen.kt:161)"
                    )
                unreadCounts.forEachIndexed { index, item ->
                    val unreadCount = (item as Number).toInt()
                    // Each tab gets weight 1, so all tabs take equal shares within the column
                    // scope.
                    val modifier = with(columnScope) { Modifier.weight(1.0f) }
                    // A tab counts as selected when the state's value equals this item's value;
                    // the index goes only to the label lambda.
                    val selected = selectedTab.intValue == unreadCount
                    val themeStable = MaterialTheme.`$stable`
                    // Selected and unselected content colors are read from the current theme
                    // colors on every pass.
                    val selectedContentColor = AppColors.getTextSecondary(MaterialTheme.getColors(c, themeStable))
                    val unselectedContentColor = AppColors.getIconTint(MaterialTheme.getColors(c, themeStable))
                    // The click handler writes unreadCount into selectedTab and is remembered; it
                    // is rebuilt only when either input changed, and both changed calls are always
                    // made.
                    val invalid = c.changed(selectedTab) or c.changed(unreadCount)
                    var onClick = c.rememberedValue()
                    if (invalid || onClick == Composer.Empty) {
                        onClick = IntStateSetter(unreadCount, selectedTab, 0)
                        c.updateRememberedValue(onClick)
                    }
                    // The label is a remembered composable lambda built from the item value, its
                    // index, the full list and the tab state, so it can read the selection when it
                    // is drawn.
                    TabKt.Tab_EVJuX4I(
                        selected,
                        onClick as () -> Unit,
                        modifier,
                        false,
                        null,
                        selectedContentColor,
                        unselectedContentColor,
                        ComposableLambdaKt.rememberComposableLambda(
                            -572643062,
                            true,
                            MyNewsTabLabel(unreadCount, index, unreadCounts, selectedTab),
                            c,
                            54
                        ),
                        c,
                        12582912,
                        24
                    )
                }
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress())
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
            } else
                c.skipToGroupEnd()
            Unit
        }

        // Wraps the account screen in a full-size Scaffold: one slot gets a composable built from
        // onClickBack alone, and the last composable receives uiState, onClickBack and isLoading;
        // the nulls, zeros and false fill the remaining parameters.
        7 -> {
            val onClickBack = first as Function1<*, *>
            val uiState = second as AccountState
            val isLoading = third as MutableState<*>
            val c = p1 as Composer
            val changed = p2 as Int
            if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress())
                    androidx.compose.runtime.ComposerKt.traceEventStart(
                        -513942924, changed, -1,
                        "com.example.news.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:64)"
                    )
                ScaffoldKt.Scaffold_27mzLpw(
                    Modifier.fillMaxSize(),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                        1572245135,
                        true,
                        SettingsScreenLambda(onClickBack, 1),
                        c,
                        54
                    ),
                    null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                    ComposableLambdaKt.rememberComposableLambda(
                        1427110646,
                        true,
                        androidx.compose.material3.carousel.a_2(uiState, onClickBack, isLoading, 2),
                        c,
                        54
                    ),
                    c,
                    390,
                    12582912,
                    131066
                )
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress())
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
            } else
                c.skipToGroupEnd()
            Unit
        }

        // Renders a teaser from the captured string, view and state; the else branch below takes
        // the same inputs but renders an article reference.
        8 -> {
            DetailTeaserView.renderTeaser(
                first as String,
                second as DetailTeaserView,
                third as TeaserState,
                p1 as Composer,
                p2 as Int
            )
            Unit
        }

        else -> {
            // Any variant other than 0 through 8, including negative ones, ends up here.
            DetailTeaserView.renderArticleRef(
                first as String,
                second as DetailTeaserView,
                third as TeaserState,
                p1 as Composer,
                p2 as Int
            )
            Unit
        }
    }

}
