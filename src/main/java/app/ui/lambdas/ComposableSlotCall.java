/*
 * Defers a call to one of twenty-one composable functions until a composer and an integer are
 * supplied. Each instance captures up to three objects and two ints when it is built, and invoke
 * forwards them together with its own two arguments: it casts p1 to Composer and unboxes p2 from
 * Integer. The kind field picks the branch, and four constructors fix it while three take it from
 * the caller. Each constructor spreads its parameters over the generic fields in its own layout,
 * and the branch it targets reads them back so the callee gets them in the constructor's order.
 */
package app.ui.lambdas;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material.BadgeKt;
import androidx.compose.material.ListItemKt;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import app.offer.PurAboOfferState;

import app.bookmarks.BookmarksScreenKt;

import app.dispatch2.SubscriptionsScreenKt;

import theme.AppThemeKt;

import app.ui.badges.TextToSpeechState;

import app.ui.tooltips.TextToSpeechButtonUi;

import app.ui.tooltips.TextToSpeechUiResources;

import com.prirador.shared.domain.model.paywall.Product;

import paywall.PaywallComponentKt;

import paywall.PaywallState;

import common.AppAndroidViewKt;

import java.util.List;

import mi.q;
import mi.a_2;
import mi.l;
import mi.p_2;

import vh.h;

/**
 * Two-argument composable lambda (composer, changed) whose call is routed to the function
 * selected by {@code kind}, passing the captured arguments and flags.
 */
public final class ComposableSlotCall implements p_2 {
    /**
     * Values 0 through 19 have their own cases, and anything else, negative ones included, runs
     * AppThemeKt.AppThemeEntry in the default branch.
     */
    public final int kind;
    /**
     * The three object slots have no fixed meaning: each branch casts them to its own parameter
     * types and places them at its own argument positions.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * These two ints are usually forwarded just before the Composer. Branches 3 and 4 place
     * changed earlier in the argument list, so these fields also carry ordinary parameters.
     */
    public final int changed;
    public final int changedFlags;

    /**
     * Fixes kind 16 and stores target in secondArg and content in firstArg. Case 16 reads
     * secondArg, thirdArg, firstArg, so renderAppAndroidView receives target, modifier, content in
     * this constructor's order.
     */
    public ComposableSlotCall(l target, Modifier modifier, l content, int changed, int flags) {
        this.kind = 16;
        this.secondArg = target;
        this.thirdArg = modifier;
        this.firstArg = content;
        this.changed = changed;
        this.changedFlags = flags;
    }

    /**
     * Fixes kind 3 and stores index in changed and contentType in changedFlags. Case 3 passes
     * these as the third and fifth arguments, which restores the order provider, item, index, key,
     * contentType.
     */
    public ComposableSlotCall(LazyLayoutItemProvider itemProviderLambda, Object item, int index, Object key, int contentType) {
        this.kind = 3;
        this.firstArg = itemProviderLambda;
        this.secondArg = item;
        this.changed = index;
        this.thirdArg = key;
        this.changedFlags = contentType;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every branch unboxes p2 with intValue, so a null second argument throws
        // NullPointerException before any callee runs.
        switch (kind) {
            case 0: return LayoutHelpers.purAboOfferContent((PurAboOfferState) firstArg, (l) secondArg, (Modifier) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 1: return ContextMenuUiKt.f((ContextMenuColors) firstArg, (Modifier) thirdArg, (q) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 2: return ContextMenuUiKt.c((Modifier) thirdArg, (ContextMenuColors) firstArg, (l) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 3: return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) firstArg, secondArg, changed, thirdArg, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            // firstArg is passed without a cast, so any type is accepted. changed goes second,
            // which is where the kind-4 constructor stores its second parameter.
            case 4: return LazyLayoutPinnableItemKt.b(firstArg, changed, (LazyLayoutPinnedItemList) secondArg, (p_2) thirdArg, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 5: return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier) thirdArg, (l) secondArg, (p_2) firstArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 6: return BadgeKt.b((q) firstArg, (Modifier) thirdArg, (q) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 7: return ListItemKt.a((List) firstArg, (Modifier) thirdArg, (p_2) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 8: return SnackbarHostKt.f((SnackbarData) firstArg, (Modifier) thirdArg, (q) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 9: return ExposedDropdownMenuPopup_androidKt.j((a_2) firstArg, (PopupPositionProvider) secondArg, (p_2) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 10: return AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner) firstArg, (l) secondArg, (a_2) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 11: return LifecycleEffectKt.q((Lifecycle.Event) firstArg, (LifecycleOwner) secondArg, (a_2) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 12: return NavHostKt.v((NavHostController) firstArg, (NavGraph) secondArg, (Modifier) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 13: return PaywallComponentKt.paywallComponentWithArgs((PaywallState) firstArg, (Modifier) thirdArg, (l) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 14: return PaywallComponentKt.offerSelection((List) firstArg, (MutableState) secondArg, (Modifier) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 15: return BookmarksScreenKt.BookmarksPlaceholder((String) firstArg, (String) secondArg, (q) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 16: return AppAndroidViewKt.renderAppAndroidView((l) secondArg, (Modifier) thirdArg, (l) firstArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 17: return TextToSpeechButtonUi.showTextToSpeechButton((TextToSpeechState) firstArg, (Modifier) thirdArg, (a_2) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 18: return TextToSpeechButtonUi.showTextToSpeechButtonContent((Modifier) thirdArg, (TextToSpeechUiResources) firstArg, (a_2) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 19: return SubscriptionsScreenKt.CancelTextButtonEntry((Modifier) thirdArg, (Product) firstArg, (l) secondArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
            // Every unlisted code also ends up here, so firstArg must be castable to
            // menu.MenuState and secondArg to Boolean.
            default: return AppThemeKt.AppThemeEntry((menu.MenuState) firstArg, (Boolean) secondArg, (p_2) thirdArg, changed, changedFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * The caller chooses kind. Modifier goes to thirdArg, the Object to firstArg and the h value
     * to secondArg. This is the same field layout as the Object-first constructor below, differing
     * only in the order of the first two parameters.
     */
    public ComposableSlotCall(Modifier modifier, Object context, h builderConsumer, int changed, int flags, int kind) {
        this.kind = kind;
        this.thirdArg = modifier;
        this.firstArg = context;
        this.secondArg = builderConsumer;
        this.changed = changed;
        this.changedFlags = flags;
    }

    /**
     * Fixes kind 5. Case 5 reads thirdArg, secondArg, firstArg, so the callee gets modifier,
     * logMessage, builderConsumer in the order given here.
     */
    public ComposableSlotCall(Modifier modifier, l logMessage, p_2 builderConsumer, int changed, int flags) {
        this.kind = 5;
        this.thirdArg = modifier;
        this.secondArg = logMessage;
        this.firstArg = builderConsumer;
        this.changed = changed;
        this.changedFlags = flags;
    }

    /**
     * Fixes kind 4 and routes the second and fifth parameters into the two int slots, matching the
     * argument order that case 4 expects.
     */
    public ComposableSlotCall(Object appManager, int screenName, LazyLayoutPinnedItemList contentSlot, p_2 subscriptionManager, int type) {
        this.kind = 4;
        this.firstArg = appManager;
        this.changed = screenName;
        this.secondArg = contentSlot;
        this.thirdArg = subscriptionManager;
        this.changedFlags = type;
    }

    /**
     * The caller chooses kind, and it must name a branch whose casts accept these slot contents,
     * or invoke throws ClassCastException.
     */
    public ComposableSlotCall(Object value, Modifier modifier, h event, int changed, int flags, int kind) {
        this.kind = kind;
        this.firstArg = value;
        this.thirdArg = modifier;
        this.secondArg = event;
        this.changed = changed;
        this.changedFlags = flags;
    }

    /**
     * Goes by position rather than name: the fifth parameter becomes kind, the first becomes
     * changed and the third becomes changedFlags. For example, arguments (1, title, 2, icon, 15,
     * content) select case 15 and call BookmarksPlaceholder(title, icon, content, 1, 2, composer,
     * p2).
     */
    public ComposableSlotCall(int placeholderVisible, Object placeholderTitle, int placeholderDescription, Object icon, int shouldDelay, Object content) {
        this.kind = shouldDelay;
        this.firstArg = placeholderTitle;
        this.secondArg = icon;
        this.thirdArg = content;
        this.changed = placeholderVisible;
        this.changedFlags = placeholderDescription;
    }
}
