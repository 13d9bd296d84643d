/*
 * Bridges the author page view model and player controller into AuthorPageScreen inside a box
 * layout. On each run it reads the current author page, intro-expanded flag and load state from
 * their State holders. It then builds callbacks bound to the view model, the context, the link
 * view model and the player controller, and passes everything with the click handlers to
 * AuthorPageScreen. Each callback is cached in the composer and rebuilt only when the object it is
 * bound to changes.
 */
package app.author.ui;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import com.prirador.live.data.models.content.AuthorPageVO;

import java.util.List;

import app.article.detail.ArticleLinkViewModel;
import audio.FragmentLifecycleHook;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import functions.VoidAction;
import lang.Unit;
import mynews.ui.StringConsumer;
import reflect.ComposeFunction;
import app.topic.compose.ActionLambda;
import app.topic.compose.FunctionRefAdapter;
import app.sync3.ContentViewModel;
import app.sync3.LoadState;

public final class AuthorPageContent2 implements Function3 {
    public final ContentViewModel viewModel;
    public final FragmentLifecycleHook playerController;
    public final LazyListState listState;
    public final Context context;
    public final ArticleLinkViewModel articleLinkViewModel;
    public final Function1 onArticleClick;
    public final Function1 onAuthorClick;
    public final Function2 onSocialClick;
    /**
     * State holders are stored rather than their values, so each run reads whatever the states
     * hold at that moment.
     */
    public final State authorPage;
    public final State introExpanded;
    public final State uiState;

    public AuthorPageContent2(ContentViewModel viewModel, FragmentLifecycleHook playerController, LazyListState listState, Context context, ArticleLinkViewModel articleLinkViewModel, Function1 onArticleClick, Function1 onAuthorClick, Function2 onSocialClick, State authorPage, State introExpanded, State uiState) {
        this.viewModel = viewModel;
        this.playerController = playerController;
        this.listState = listState;
        this.context = context;
        this.articleLinkViewModel = articleLinkViewModel;
        this.onArticleClick = onArticleClick;
        this.onAuthorClick = onAuthorClick;
        this.onSocialClick = onSocialClick;
        this.authorPage = authorPage;
        this.introExpanded = introExpanded;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxScope boxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        boxScope.getClass();
        // Mask 17 keeps bits 0 and 4. A result of 16 (bit 4 set, bit 0 clear) lets the composer
        // skip, e.g. intValue 16 gives 16 and shouldExecute gets false. boxScope is never checked
        // for changes here.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-787540094, intValue, -1, "com.prirador.live.ui.author.ui.compose.AuthorPageScreen.<anonymous> (AuthorPageScreen.kt:77)");
            }
            State authorPageState = this.authorPage;
            AuthorPageVO authorPageVO = (AuthorPageVO) authorPageState.getValue();
            AuthorPageVO authorPageVO2 = (AuthorPageVO) authorPageState.getValue();
            List teaser;
            // A missing page or a missing teaser list both become EmptyList. AuthorPageScreen
            // always receives a non-null list, even while authorPageVO itself is still null.
            if (authorPageVO2 == null || (teaser = authorPageVO2.getTeaser()) == null) {
                teaser = EmptyList.INSTANCE;
            }
            boolean booleanValue = ((Boolean) this.introExpanded.getValue()).booleanValue();
            LoadState loadState = (LoadState) this.uiState.getValue();
            ContentViewModel contentViewModel = this.viewModel;
            // Each rememberedValue call reads the next slot in order. These remember blocks must
            // keep the same order and count on every run, or cached callbacks would be handed back
            // in the wrong place.
            boolean refreshChanged = composer.changedInstance(contentViewModel);
            Object refreshValue = composer.rememberedValue();
            if (refreshChanged || refreshValue == Composer.Companion.getEmpty()) {
                // Wraps contentViewModel.refresh() as a no-argument callback tied to this view
                // model instance.
                refreshValue = new FunctionRefAdapter(0, contentViewModel, ContentViewModel.class, "refresh", "refresh()V", 0, 2);
                composer.updateRememberedValue(refreshValue);
            }
            ComposeFunction refreshFunction = (ComposeFunction) refreshValue;
            boolean closeChanged = composer.changedInstance(contentViewModel);
            Object closeValue = composer.rememberedValue();
            if (closeChanged || closeValue == Composer.Companion.getEmpty()) {
                // Wraps contentViewModel.close() in the same way. It is passed below as onClose.
                closeValue = new FunctionRefAdapter(0, contentViewModel, ContentViewModel.class, "close", "close()V", 0, 3);
                composer.updateRememberedValue(closeValue);
            }
            ComposeFunction closeFunction = (ComposeFunction) closeValue;
            boolean toggleChanged = composer.changedInstance(contentViewModel);
            Object toggleValue = composer.rememberedValue();
            if (toggleChanged || toggleValue == Composer.Companion.getEmpty()) {
                // Wraps toggleIntroDescription() so that toggling the intro goes through the view
                // model, which then updates the introExpanded state read above.
                toggleValue = new FunctionRefAdapter(0, contentViewModel, ContentViewModel.class, "toggleIntroDescription", "toggleIntroDescription()V", 0, 4);
                composer.updateRememberedValue(toggleValue);
            }
            ComposeFunction toggleFunction = (ComposeFunction) toggleValue;
            FragmentLifecycleHook playerController = this.playerController;
            boolean playerChanged = composer.changedInstance(playerController);
            Object playerValue = composer.rememberedValue();
            if (playerChanged || playerValue == Composer.Companion.getEmpty()) {
                // Binds to the player controller rather than the view model, so it is rebuilt only
                // when playerController changes.
                playerValue = new FunctionRefAdapter(0, playerController, FragmentLifecycleHook.class, "updatePlayerState", "updatePlayerState()V", 0, 5);
                composer.updateRememberedValue(playerValue);
            }
            ComposeFunction playerFunction = (ComposeFunction) playerValue;
            VoidAction onClose = (VoidAction) closeFunction;
            VoidAction onToggleIntro = (VoidAction) toggleFunction;
            VoidAction onRefresh = (VoidAction) refreshFunction;
            boolean contextActionChanged = composer.changedInstance(contentViewModel);
            Context context = this.context;
            // The non-short-circuit | makes both changedInstance calls run every time. Each call
            // visits its own slot, so skipping the second one would shift every later slot.
            boolean contextChanged = contextActionChanged | composer.changedInstance(context);
            Object contextActionValue = composer.rememberedValue();
            if (contextChanged || contextActionValue == Composer.Companion.getEmpty()) {
                // Rebuilt when either the view model or the context instance changes.
                contextActionValue = new ActionLambda(contentViewModel, context, 12);
                composer.updateRememberedValue(contextActionValue);
            }
            VoidAction contextAction = (VoidAction) contextActionValue;
            ArticleLinkViewModel articleLinkViewModel = this.articleLinkViewModel;
            boolean linkChanged = composer.changedInstance(articleLinkViewModel);
            Object linkValue = composer.rememberedValue();
            if (linkChanged || linkValue == Composer.Companion.getEmpty()) {
                // One-argument handler bound to articleLinkViewModel, passed below as the
                // link-click callback.
                linkValue = new StringConsumer(articleLinkViewModel, 1);
                composer.updateRememberedValue(linkValue);
            }
            Function1 onLinkClick = (Function1) linkValue;
            VoidAction onPlayerUpdate = (VoidAction) playerFunction;
            // Both flag words are 0, so AuthorPageScreen gets no change information and decides
            // for itself which parameters changed.
            AuthorPageScreenKt.AuthorPageScreen(authorPageVO, teaser, booleanValue, this.listState, loadState, onClose, onToggleIntro, onRefresh, contextAction, onLinkClick, onPlayerUpdate, this.onArticleClick, this.onAuthorClick, this.onSocialClick, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
