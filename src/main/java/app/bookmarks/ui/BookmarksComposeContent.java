/*
 * Supplies the bookmarks screen's composable content as a two-argument function of Composer and
 * change flags. Kind 0 wraps a kind-1 instance in AppTheme. Kind 1 fetches the bookmark view
 * model, remembers three callbacks tied to the fragment and passes them to BookmarksScreen. Both
 * kinds skip their work when the composer allows it and return Unit.
 */
package app.bookmarks.ui;

import app.bookmarks.BookmarkViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.BookmarksScreenKt;

import app.ui.common.AppUtils;

import com.prirador.live.ui.bookmarks.ui.BookmarksFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookmarksComposeContent implements Function2 {
    // 0: themed outer content, otherwise: the bookmarks screen itself
    public final int kind;
    public final BookmarksFragment fragment;

    public BookmarksComposeContent(BookmarksFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // One class serves both nesting levels: the kind 0 branch creates a kind-1 instance of
        // itself as the themed inner content.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // When changed & 3 is 2 (for example changed = 2), the first argument is false
                    // and changed & 1 is 0, so the composer may skip. When changed is 0, the first
                    // argument is true and the body runs.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1306404900, changed, -1,
                                    "com.prirador.live.ui.bookmarks.ui.BookmarksFragment.onCreateView.<anonymous>.<anonymous> (BookmarksFragment.kt:57)");
                        }
                        // The inner content is wrapped with rememberComposableLambda under the
                        // same key that the default branch passes to traceEventStart, so the
                        // kind-1 lambda is kept across recompositions instead of being rebuilt.
                        AppUtils.AppTheme(false,
                                ComposableLambdaKt.rememberComposableLambda(-489208839, true,
                                        new BookmarksComposeContent(this.fragment, 1), composer, 54),
                                composer, 48);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Reuses the group's previous output when nothing requires recomposition,
                        // so no theme or inner content is rebuilt.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-489208839, changed, -1,
                                    "com.prirador.live.ui.bookmarks.ui.BookmarksFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (BookmarksFragment.kt:58)");
                        }
                        BookmarksFragment fragment = this.fragment;
                        // The view model is read from fragment.viewModel through getValue each
                        // time this branch runs, not stored in this object.
                        BookmarkViewModel vm = (BookmarkViewModel) ((jh.g_2) fragment.viewModel).getValue();
                        boolean articleClickChanged = composer.changedInstance(fragment);
                        // The three remembered slots are read in a fixed order: article click,
                        // topic click, then back navigation. Reordering them or making one
                        // conditional would shift which stored object each read returns.
                        Object articleClick = composer.rememberedValue();
                        // A new callback is created only on first composition, when the slot is
                        // empty, or when the fragment instance changes. Otherwise BookmarksScreen
                        // receives the same callback object as before.
                        if (articleClickChanged || articleClick == Composer.Companion.getEmpty()) {
                            articleClick = new BookmarksFragmentCallback(fragment, 0);
                            composer.updateRememberedValue(articleClick);
                        }
                        Function1 onArticleClick = (Function1) articleClick;
                        boolean topicClickChanged = composer.changedInstance(fragment);
                        Object topicClick = composer.rememberedValue();
                        if (topicClickChanged || topicClick == Composer.Companion.getEmpty()) {
                            // Kind 1 makes BookmarksFragmentCallback treat its argument as a topic
                            // slug, where kind 0 above treats it as an article id.
                            topicClick = new BookmarksFragmentCallback(fragment, 1);
                            composer.updateRememberedValue(topicClick);
                        }
                        Function1 onTopicClick = (Function1) topicClick;
                        boolean navigateBackChanged = composer.changedInstance(fragment);
                        Object navigateBack = composer.rememberedValue();
                        if (navigateBackChanged || navigateBack == Composer.Companion.getEmpty()) {
                            navigateBack = new androidx.activity.result.b_2(fragment, 20);
                            composer.updateRememberedValue(navigateBack);
                        }
                        // The view model and the three remembered callbacks are passed on,
                        // together with this composer.
                        BookmarksScreenKt.BookmarksScreen(vm, onArticleClick, onTopicClick, (Function0) navigateBack,
                                composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
