/*
 * Implements one Function2 that acts as the restart or content lambda of many composables, with
 * the integer kind fixed at construction choosing which one each invoke runs. invoke always
 * receives the Composer as p1 and the changed bitmask as p2. Each branch casts the stored target
 * and arg back to the types its callee expects, so a kind paired with the wrong objects fails only
 * when invoked, with a ClassCastException. Branches for app screens call their composable again
 * with the stored flags and return Unit. Kinds 1 to 11 hand both flag values to library helpers
 * and return whatever those return. Kind 17 alone is a content body rather than a restart, and it
 * draws one tab per id.
 */
package app.paywall

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.Tab
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalContext
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaNImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.NavBackStackEntryProviderKt
import app.paywall.ConsentGrantsData
import app.consent.ConsentScreen
import app.logs.LogScreen
import app.offer.ui.PurAboOfferScaffold
import offer.PurAboOfferState
import app.settings.DarkModeState
import app.settings.privacy.PrivacySettingsScreen
import app.consent.PrivacySettingsState
import app.social.SocialMediaBar
import app.theme.tabSelectedColor
import app.theme.tabUnselectedColor
import app.ui.settings.TextSizeScreen
import app.ui.settings.TextSizeState
import evnonia.ArticleItem
import evnonia.GlanceContent
import evnonia.ImageState
import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.data.models.content.SocialMediaLinks
import model.ScreenUiParams
import model.SectionParams
import mynews.ui.IntStateSetter
import mynews.ui.MyNewsSection
import mynews.ui.MyNewsTabLambda
import mynews.ui.tabStartPadding
import navigation.DarkModeScreen
import settings.SettingsScreen
import ui.common.compose.ErrorMessage
import ui.common.compose.snackbar

/**
 * Restart and content lambdas of several composables, selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda2(
    val target: Any?,
    val arg: Any?,
    val changedFlags: Int,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Snackbar shortcut: it takes the Modifier first but stores it in arg and the SnackbarData in
     * target, which is how kind 14 reads them back, and it fixes kind to 14.
     */
    constructor(arg: Modifier, target: SnackbarData, changedFlags: Int) : this(target, arg, changedFlags, 14)

    /**
     * Takes the same four values in the order target, flags, arg, kind and only reorders them, so
     * both constructors build identical objects from the same values.
     */
    constructor(target: Any?, changedFlags: Int, arg: Any?, kind: Int) : this(target, arg, changedFlags, kind)

    /**
     * p1 must be the Composer and p2 an Int; a null or another type in either one throws before
     * any composable runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                p2 as Int
                // Restart path: p2 is cast only as a type check and then dropped. The flags stored
                // at construction get bit 0 set (for example 4 becomes 5) and pass through
                // updateChangedFlags before the composable is called again with the same target
                // and arg. Every branch that returns Unit follows this pattern except kind 17.
                PaywallContent(target as PaywallUiState, arg as Modifier, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Kinds 1 to 11 keep the two flag values apart: the stored changedFlags and the
                // incoming changed are forwarded untouched, and the helper's return value becomes
                // the result of invoke.
                return Transition.a(target as Transition<*>, arg, changedFlags, composer, changed)
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return ContextMenuScope.b(target as ContextMenuScope, arg as ContextMenuColors, changedFlags, composer, changed)
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Here the stored flags come before arg in the call, and arg is passed without a
                // cast, so any value is accepted at this point.
                return LazyLayoutItemContentFactoryKt.b(target as LazyLayoutItemProvider, changedFlags, arg, composer, changed)
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return CompositionLocalKt.a(target as ProvidedValue<*>, arg as Function2<Any?, Any?, Any?>, changedFlags, composer, changed)
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Unlike kind 4, target must be a whole array of provided values, not a single
                // one.
                return CompositionLocalKt.c(target as Array<ProvidedValue<*>>, arg as Function2<Any?, Any?, Any?>, changedFlags, composer, changed)
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return CompositionLocalKt.b(target as CompositionLocalContext, arg as Function2<Any?, Any?, Any?>, changedFlags, composer, changed)
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return ComposableLambdaImpl.o(target as ComposableLambdaImpl, arg, changedFlags, composer, changed)
            }
            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The roles are swapped for this kind: target holds the Array of arguments and arg
                // holds the ComposableLambdaNImpl itself.
                return ComposableLambdaNImpl.a(target as Array<Any?>, changedFlags, arg as ComposableLambdaNImpl, composer, changed)
            }
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return LocalRetainedValuesStoreKt.a(target as RetainedValuesStore, arg as Function2<Any?, Any?, Any?>, changedFlags, composer, changed)
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // target is cast to List and arg to Collection; element types are erased, so these
                // casts do not check them.
                return DialogHostKt.e(target as List<*>, arg as Collection<*>, changedFlags, composer, changed)
            }
            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return NavBackStackEntryProviderKt.b(target as SaveableStateHolder, arg as Function2<Any?, Any?, Any?>, changedFlags, composer, changed)
            }
            12 -> {
                val composer = p1 as Composer
                p2 as Int
                SettingsScreen(target as ScreenUiParams, arg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            13 -> {
                val composer = p1 as Composer
                p2 as Int
                // The message text travels in target and the callback in arg; a null target throws
                // here, because the cast is to a non-null String.
                ErrorMessage(target as String, arg as Function0<Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            14 -> {
                val composer = p1 as Composer
                p2 as Int
                // Reads arg as the Modifier and target as the SnackbarData, the order in which the
                // three-argument constructor stores them.
                snackbar(arg as Modifier, target as SnackbarData, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            15 -> {
                val composer = p1 as Composer
                p2 as Int
                ConsentScreen(target as ConsentGrantsData, arg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            16 -> {
                val composer = p1 as Composer
                p2 as Int
                MyNewsSection(target as String, arg as SectionParams, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            17 -> {
                // Content body for the My News tab row: target supplies the tab ids, and arg is
                // the state that every tab's click handler and label share.
                val tabIds = target as List<*>
                val selectedTab = arg as MutableIntState
                val composer = p1 as Composer
                val changed = p2 as Int
                // Skips the whole row only when the low two bits of changed equal 2. For example,
                // changed 2 or 6 skips to the group end, while 0, 1 or 3 run the body.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1006767916, changed, -1,
                            "com.prirador.live.ui.mynews.ui.MyNewsScreen.<anonymous>.<anonymous>.<anonymous> (MyNewsScreen.kt:220)"
                        )
                    }
                    // Draws one Tab per element, in list order; an empty list draws nothing but
                    // still makes the trace calls.
                    tabIds.forEachIndexed { index, item ->
                        val tabId = (item as Number).toInt()
                        // Start padding depends only on the position. The selection below also
                        // compares the position, not the id: with ids [7, 3, 9] and changedFlags
                        // 1, only the tab for id 3 is selected, and a value outside 0..2 selects
                        // none.
                        val modifier = Modifier.padding(start = tabStartPadding(index))
                        // changedFlags holds the index of the selected tab here
                        val selected = changedFlags == index
                        val theme = MaterialTheme
                        val stable = MaterialTheme.`$stable`
                        // Theme colors are read twice per tab, each time through the composer, and
                        // mapped to the selected and unselected tab colors.
                        val selectedColor = tabSelectedColor(theme.getColors(composer, stable))
                        val unselectedColor = tabUnselectedColor(theme.getColors(composer, stable))
                        // The non-short-circuit or makes both changed checks run every time. The
                        // click handler is rebuilt when the state object or this tab's id differs
                        // from the previous composition, or on first composition when nothing has
                        // been remembered yet (Composer.Empty).
                        val invalid = composer.changed(selectedTab) or composer.changed(tabId)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = IntStateSetter(tabId, selectedTab, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        // The label content is a remembered composable lambda built from the same
                        // tab id and shared state as the click handler.
                        Tab(
                            selected, onClick as Function0<Unit>, modifier, false, null, selectedColor, unselectedColor,
                            rememberComposableLambda(-360771505, true, MyNewsTabLambda(tabId, selectedTab, 0), composer, 54),
                            composer, 12582912, 24
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Inputs are unchanged and skipping is allowed, so the composer keeps the
                    // previous output of this whole group.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val composer = p1 as Composer
                p2 as Int
                PurAboOfferScaffold(target as PurAboOfferState, arg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            19 -> {
                val composer = p1 as Composer
                p2 as Int
                ArticleItem(target as ArticleForWidgetVO, arg as ImageState, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            20 -> {
                val composer = p1 as Composer
                p2 as Int
                GlanceContent(target as List<*>, arg as List<*>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            21 -> {
                val composer = p1 as Composer
                p2 as Int
                LogScreen(target as ArrayList<*>, arg as Function0<Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            22 -> {
                val composer = p1 as Composer
                p2 as Int
                PrivacySettingsScreen(target as PrivacySettingsState, arg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            23 -> {
                val composer = p1 as Composer
                p2 as Int
                TextSizeScreen(target as TextSizeState, arg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            24 -> {
                val composer = p1 as Composer
                p2 as Int
                DarkModeScreen(target as DarkModeState, arg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                // Any kind not listed above, including 25 or a negative value, lands here and
                // draws the social media bar; target must be SocialMediaLinks and arg a
                // two-argument function.
                SocialMediaBar(target as SocialMediaLinks, arg as Function2<Any?, Any?, Any?>, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
        }
    }
}
