/*
 * Picks what fills the author page body from the load state, given the padding supplied by the
 * enclosing layout. Ordinal 1 shows a loading screen and ordinal 3 shows an error screen with a
 * retry action. Any other ordinal shows the list content inside a pull-to-refresh container. The
 * refresh indicator is on only while the state is REFRESHING. All data and callbacks are captured
 * at construction and passed through unchanged to the list content.
 */
package app.author.ui;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.prirador.live.data.models.content.AuthorPageVO;

import java.util.List;

import common.ErrorScreenKt;
import common.LoadingScreenKt;
import common.PullToRefreshContainerKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import functions.VoidAction;
import lang.Unit;
import app.sync3.LoadState;

public final class AuthorPageBody implements Function3 {
    public final LoadState uiState;
    public final VoidAction onRefresh;
    public final LazyListState listState;
    public final AuthorPageVO authorPage;
    public final boolean introExpanded;
    public final VoidAction onToggleIntro;
    public final Function1 onArticleClick;
    public final Function1 onAuthorClick;
    public final Function1 onLinkClick;
    public final Function2 onSocialClick;
    public final List teaser;
    public final VoidAction onPlayerUpdate;
    public final Context context;

    public AuthorPageBody(LoadState uiState, VoidAction onRefresh, LazyListState listState, AuthorPageVO authorPage, boolean introExpanded, VoidAction onToggleIntro, Function1 onArticleClick, Function1 onAuthorClick, Function1 onLinkClick, Function2 onSocialClick, List teaser, VoidAction onPlayerUpdate, Context context) {
        this.uiState = uiState;
        this.onRefresh = onRefresh;
        this.listState = listState;
        this.authorPage = authorPage;
        this.introExpanded = introExpanded;
        this.onToggleIntro = onToggleIntro;
        this.onArticleClick = onArticleClick;
        this.onAuthorClick = onAuthorClick;
        this.onLinkClick = onLinkClick;
        this.onSocialClick = onSocialClick;
        this.teaser = teaser;
        this.onPlayerUpdate = onPlayerUpdate;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PaddingValues paddingValues = (PaddingValues) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        paddingValues.getClass();
        // When bits 1 and 2 (mask 6) are both clear, the caller gave no change information for
        // paddingValues. The composer is then asked directly: 4 is ORed in if the padding changed,
        // 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(paddingValues) ? 4 : 2;
        }
        // Mask 19 keeps bits 0, 1 and 4. Only the value 18 (bits 1 and 4 set, bit 0 clear) lets
        // the body be skipped. For example, intValue 22 gives 22 & 19 = 18, so shouldExecute gets
        // false, while 23 gives 19 and the body runs.
        if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1979092260, intValue, -1, "com.prirador.live.ui.author.ui.compose.AuthorPageScreen.<anonymous> (AuthorPageScreen.kt:142)");
            }
            LoadState loadState = this.uiState;
            // The enum ordinal is compared instead of the constants themselves. Reordering
            // LoadState's constants would change which screen each state shows.
            int ordinal = loadState.ordinal();
            if (ordinal != 1) {
                VoidAction onRefresh = this.onRefresh;
                if (ordinal != 3) {
                    // Each branch opens a replace group with its own key. Switching between
                    // loading, error and list throws away the old branch's slots instead of
                    // reusing them for a different layout.
                    composer.startReplaceGroup(2121861583);
                    AuthorPageListContent listContent = new AuthorPageListContent(paddingValues, this.listState, this.authorPage, this.introExpanded, this.onToggleIntro, this.onArticleClick, this.onAuthorClick, this.onLinkClick, this.onSocialClick, this.teaser, this.onPlayerUpdate, this.context);
                    // The list content is wrapped in a remembered composable lambda, so the
                    // container receives a stable lambda instance across recompositions.
                    PullToRefreshContainerKt.PullToRefreshContainer(onRefresh, loadState == LoadState.REFRESHING, null, ComposableLambdaKt.rememberComposableLambda(-1238402507, true, listContent, composer, 54), composer, 3072, 4);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(2121551583);
                    // The retry callback is cached in the composer. A new one wrapping onRefresh
                    // is built only when onRefresh changed or the slot is still empty on first
                    // composition.
                    boolean changed = composer.changed(onRefresh);
                    Object onRetry = composer.rememberedValue();
                    if (changed || onRetry == Composer.Companion.getEmpty()) {
                        onRetry = new androidx.navigation.internal.b_2(23, onRefresh);
                        composer.updateRememberedValue(onRetry);
                    }
                    ErrorScreenKt.ErrorScreen(0, (VoidAction) onRetry, composer, 0);
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(2121698957);
                LoadingScreenKt.LoadingScreen(false, null, composer, 0, 3);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the previously emitted UI for this group is kept as is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
