/*
 * Turns a string passed from the bookmarks screen into an action on the fragment. Kind 0 treats it
 * as an article id and navigates to that article using the fragment's navigation view model and
 * nav controller. Any other kind treats it as a topic slug and passes it to d0_2.C, wrapped in a
 * MultiSuspendLambda together with the fragment's lifecycle scope.
 */
package app.bookmarks.ui;

import app.navigation.NavigationViewModel;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.FragmentKt;

import app.paywall.MultiSuspendLambda;

import com.prirador.live.ui.bookmarks.ui.BookmarksFragment;

import kotlin.Unit;

import rk.d0_2;

import kotlin.jvm.functions.Function1;

public final class BookmarksFragmentCallback implements Function1 {
    // 0: article click, otherwise: topic click
    public final int kind;
    public final BookmarksFragment fragment;

    public BookmarksFragmentCallback(BookmarksFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // The cast runs first, so a non-String argument throws ClassCastException
                    // before any navigation happens.
                    String articleId = (String) o;
                    BookmarksFragment fragment = this.fragment;
                    // Only the article id is supplied; the two nulls, false and the mask 28 leave
                    // the remaining parameters to the default variant.
                    NavigationViewModel.navigateToArticle$default(
                            (NavigationViewModel) ((jh.g_2) fragment.navigationViewModel).getValue(),
                            FragmentKt.findNavController(fragment), articleId, null, null, false, 28);
                    break;
                }
            default:
                {
                    String topicSlug = (String) o;
                    BookmarksFragment fragment = this.fragment;
                    d0_2.C(LifecycleOwnerKt.getLifecycleScope(fragment), null, null,
                            new MultiSuspendLambda(fragment, topicSlug, null, 1), 3);
                    break;
                }
        }
        // Unit is returned for both kinds, whatever the outcome of the chosen action.
        return Unit.INSTANCE;
    }
}
