/*
 * Renders one of several Compose slot bodies, chosen by kind, and each body is wired to the same
 * onClick. Kind 0 emits a spacer and then themed content, with dark mode decided from the context.
 * Kind 1 hands off to a modifier extension. Kind 2 emits an icon button, and kind 3 and every
 * other kind emit a full-width app button with different text. Apart from kind 1, each branch
 * casts the composer and flags, skips its body when the composer allows, and brackets the work
 * with trace events only while tracing is active.
 */
package app.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.internal.selection.j
import androidx.compose.material.IconButtonKt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.StringResources_androidKt
import com.prirador.live.R
import com.prirador.live.util.extensions.ComposeExtensionsKt
import com.prirador.live.util.helper.UIHelper
import app.theme.AppDimens2
import app.theme3.AppTheme
import app.brand.ThemeMode
import ui.common.compose.AppButtons
import ui.common.compose.TopAppBarLambdas

/**
 * The declared return type is Any because kind 1 returns whatever the modifier extension produces,
 * while every other branch returns Unit. Each argument is cast with as, so a receiver, composer or
 * flag of another type throws.
 */
internal class ComposeSlotLambda(
    private val kind: Int,
    private val onClick: () -> Unit,
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            0 -> {
                val columnScope: ColumnScope = receiver as ColumnScope
                val composer: Composer = composerArg as Composer
                var changed = changedArg as Int
                // The composer is asked about columnScope only when both bits of mask 6 are clear.
                // It ORs in 4 if the scope changed and 2 if not, so changed = 0 with an unchanged
                // scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(columnScope)) 4 else 2)
                }
                // The body is forced to run unless the bits under 19 equal exactly 18. For
                // example, changed = 2 gives 2 and runs, while changed = 18 passes false and
                // leaves skipping to the composer along with the low bit.
                if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1879202398, changed, -1, "com.prirador.live.ui.bookmarks.ui.compose.NotLoggedInContent.<anonymous> (BookmarksScreen.kt:306)")
                    }
                    SpacerKt.Spacer(Modifier.height(AppDimens2.dimens(MaterialTheme).m), composer, 0)
                    // Dark mode stays off in inspection mode (previews)
                    var darkThemeEnabled = false
                    // The two arms open replace groups with different keys, so switching between
                    // preview and device composition replaces the group instead of reusing slots
                    // from the other arm.
                    if (composer.consume(LocalInspectionMode)) {
                        composer.startReplaceGroup(-1579920302)
                        composer.endReplaceGroup()
                    }
                    else {
                        composer.startReplaceGroup(2027245829)
                        darkThemeEnabled = UIHelper.isDarkModeEnabled(composer.consume(LocalContext))
                        composer.endReplaceGroup()
                    }
                    // The content lambda is remembered under a fixed key and built by j from
                    // columnScope and onClick. It is then handed to AppTheme.Theme together with
                    // the dark-mode flag worked out above.
                    val content = ComposableLambdaKt.rememberComposableLambda(-976405464, true, j(columnScope, onClick, 6), composer, 54)
                    AppTheme.Theme(ThemeMode.PRIRADOR, darkThemeEnabled, content, composer, 390)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                else {
                    // Skipping leaves the previously emitted spacer and themed content in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // This branch does no skip check or tracing of its own. It passes onClick, the
                // receiver as a Modifier, the composer and the flags straight through.
                return ComposeExtensionsKt.clickableWithoutRippleComposable(onClick, receiver as Modifier, composerArg as Composer, changedArg as Int)
            }
            2 -> {
                val composer: Composer = composerArg as Composer
                val changed: Int = changedArg as Int
                // Only the bits under 17 decide here. Changed = 16 passes false and lets the
                // composer skip, while changed = 0 gives 0 and the button is emitted.
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(419456576, changed, -1, "com.prirador.live.ui._common.compose.HbTopAppBarSmall.<anonymous>.<anonymous> (HbTopAppBarSmall.kt:38)")
                    }
                    // The icon button gets onClick as its action and TopAppBarLambdas.secondLambda
                    // as its content, with null and false for the other parameters.
                    IconButtonKt.IconButton(onClick, null, false, null, TopAppBarLambdas.secondLambda, composer, 24576, 14)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                else {
                    composer.skipToGroupEnd()
                    return Unit
                }
                return Unit
            }
            3 -> {
                val composer: Composer = composerArg as Composer
                val changed: Int = changedArg as Int
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1182139731, changed, -1, "com.prirador.live.ui.mynews.ui.MyNewsTopicsContent.<anonymous>.<anonymous>.<anonymous> (MyNewsFollowedTopicsScreen.kt:245)")
                    }
                    val modifier = Modifier.fillMaxWidth().padding(top = AppDimens2.dimens(MaterialTheme).m)
                    val text = StringResources_androidKt.stringResource(R.string.my_news_tab_followed_topics, composer, 6)
                    // Keeps the click action stable across recompositions
                    val onClickChanged = composer.changed(onClick)
                    // On first composition rememberedValue returns Composer.Empty, so the action
                    // is created then. After that it is rebuilt only when onClick differs from the
                    // last composition, otherwise the stored action is reused.
                    var action = composer.rememberedValue()
                    if (onClickChanged || action == Composer.Empty) {
                        action = androidx.navigation.internal.b_2(8, onClick)
                        composer.updateRememberedValue(action)
                    }
                    @Suppress("UNCHECKED_CAST")
                    AppButtons.appButton(modifier, text, 0L, null, false, action as () -> Unit, composer, 0, 60)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                else {
                    composer.skipToGroupEnd()
                    return Unit
                }
                return Unit
            }
        }
        // Any kind outside 0 to 3 reaches this fallback. It matches kind 3 except for the string
        // resource and the number handed to b_2.
        val composer: Composer = composerArg as Composer
        val changed: Int = changedArg as Int
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1556227521, changed, -1, "com.prirador.live.ui.mynews.ui.MyNewsHotTopicsScreenContent.<anonymous>.<anonymous>.<anonymous> (MyNewsHotTopicsScreen.kt:139)")
            }
            val modifier = Modifier.fillMaxWidth().padding(top = AppDimens2.dimens(MaterialTheme).m)
            val text = StringResources_androidKt.stringResource(R.string.my_news_button_add_all_topics, composer, 6)
            // Keeps the click action stable across recompositions
            val onClickChanged = composer.changed(onClick)
            var action = composer.rememberedValue()
            if (onClickChanged || action == Composer.Empty) {
                action = androidx.navigation.internal.b_2(10, onClick)
                composer.updateRememberedValue(action)
            }
            @Suppress("UNCHECKED_CAST")
            AppButtons.appButton(modifier, text, 0L, null, false, action as () -> Unit, composer, 0, 60)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        else {
            composer.skipToGroupEnd()
            return Unit
        }
        return Unit
    }
}
