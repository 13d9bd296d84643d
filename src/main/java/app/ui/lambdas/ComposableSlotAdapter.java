/*
 * Routes one three-argument callback to one of fourteen functions chosen by an integer code. Each
 * instance captures a target object and a code when it is built. invoke casts the target and its
 * three arguments to the parameter types of the selected branch, calls that function with the
 * target first, and returns the function's result unchanged.
 */
package app.ui.lambdas;

import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;
import androidx.navigation3.runtime.NavEntry;
import androidx.navigation3.scene.BackStackAwareLifecycleNavEntryDecoratorKt;
import androidx.navigation3.scene.SceneSetupNavEntryDecorator;
import androidx.navigation3.scene.SharedEntryInSceneNavEntryDecorator;

import app.offer.PurAboOfferState;

import app.bookmarks.BookmarksScreenKt;

import app.topic.ListModel;

import app.ui.tables.AuthLogScreenKt;

import refresh.RefreshContainerKt;

import bookmarks.presentation.CardData;

import common.AppSnackbar;

import ui.topic.compose.TopicScreenKt;

import vh.h0_2;

import java.util.List;
import java.util.Map;

import mi.q;

import ml.m;

/**
 * Three-argument lambda whose call is routed to the function selected by {@code kind},
 * with {@code target} passed as the first argument.
 */
public final class ComposableSlotAdapter implements q {
    /**
     * Read on every invoke. Codes 0 through 12 have their own cases, and any other value, negative
     * ones included, falls to the default branch that calls ArticleAdapter.handleTextRange.
     */
    public final int kind;
    /**
     * Passed as the first argument of the selected call, so it must be an instance of the type
     * that branch casts it to, or invoke throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target before the code, the reverse of the field order. kind is not range-checked
     * here, so an out-of-range code only shows up at call time as the default branch.
     */
    public ComposableSlotAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Casts happen per branch, so an instance accepts only the argument types of its own code.
        // For example, kind 4 needs a String target and a RowScope p1, while p3 is cast to Integer
        // without being unboxed.
        switch (kind) {
            case 0: return LayoutHelpers.purAboOfferRow((PurAboOfferState) target, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 1: return RouteSerializerKt.d((RouteBuilder) target, (Integer) p1, (String) p2, (NavType) p3);
            case 2: return BookmarksScreenKt.PaginationFooter((CardData) target, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            // Cases 3 and 6 pass p2 and p3 on as plain objects with no cast.
            case 3: return gl.e.d((gl.e) target, (m) p1, p2, p3);
            case 4: return AppSnackbar.actionLabel((String) target, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 5: return TopicScreenKt.loadingItem((ListModel.ListItemModel) target, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 6: return ol.e.u((ol.e) target, (m) p1, p2, p3);
            case 7: return ol.h.c((ol.h) target, (Throwable) p1, (h0_2) p2, (bi.g_2) p3);
            case 8: return AuthLogScreenKt.renderAuthLogList((List) target, (PaddingValues) p1, (Composer) p2, (Integer) p3);
            case 9: return RefreshContainerKt.pullToRefreshContent((q) target, (BoxScope) p1, (Composer) p2, (Integer) p3);
            case 10: return BackStackAwareLifecycleNavEntryDecoratorKt.b((State) target, (NavEntry<Object>) p1, (Composer) p2, (Integer) p3);
            case 11: return SceneSetupNavEntryDecorator.c((Map) target, (NavEntry<Object>) p1, (Composer) p2, (Integer) p3);
            case 12: return SharedEntryInSceneNavEntryDecorator.b((SharedTransitionScope) target, (NavEntry<Object>) p1, (Composer) p2, (Integer) p3);
            default: return com.prirador.live.ui.article.ui.ArticleAdapter.handleTextRange((com.prirador.live.ui.article.ui.ArticleAdapter) target, (String) p1, (Integer) p2, (Integer) p3);
        }
    }
}
