/*
 * Captures an AccountState, an event callback and two MutableState values, and on invoke forwards
 * them to one of two SubscriptionsScreenKt entry points. The overload used fixes the variant:
 * state first gives 0, callback first gives 1. Variant 0 reads the first invoke argument as
 * PaddingValues and calls SubscriptionsContentEntry. Variant 1 reads it as BoxScope and calls
 * SubscriptionsScaffoldEntry.
 */
package app.dispatch2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.account.presentation.AccountState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ScaffoldOverlayContent implements Function3 {
    // 0: subscriptions content, 1: subscriptions scaffold
    public final int variant;
    public final Function1 onEvent;
    public final AccountState state;
    /**
     * Both targets receive firstState before secondState, so swapping them at construction swaps
     * them in every call.
     */
    public final MutableState firstState;
    public final MutableState secondState;

    public ScaffoldOverlayContent(AccountState accountState, Function1 onEvent, MutableState firstState, MutableState secondState) {
        this.variant = 0;
        this.state = accountState;
        this.onEvent = onEvent;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (this.variant) {
            case 0:
                PaddingValues paddingValues = (PaddingValues) scopeArg;
                return SubscriptionsScreenKt.SubscriptionsContentEntry(this.state, this.onEvent, this.firstState, this.secondState, paddingValues, composer, flags);
            default:
                BoxScope boxScope = (BoxScope) scopeArg;
                return SubscriptionsScreenKt.SubscriptionsScaffoldEntry(this.onEvent, this.state, this.firstState, this.secondState, boxScope, composer, flags);
        }
    }

    public ScaffoldOverlayContent(Function1 onEvent, AccountState accountState, MutableState firstState, MutableState secondState) {
        this.variant = 1;
        this.onEvent = onEvent;
        this.state = accountState;
        this.firstState = firstState;
        this.secondState = secondState;
    }
}
