/*
 * Holds an AccountState, an event callback and a MutableState, and on invoke forwards them to one
 * of two AccountScreen methods. The constructor overload sets the variant: callback-first argument
 * order gives 1, state-first gives 0. The first invoke argument is cast to PaddingValues for
 * variant 0 and to BoxScope for variant 1, so the caller must pass the type that matches the
 * overload it used.
 */
package app.dispatch2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.account.presentation.AccountState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ScaffoldContent implements Function3 {
    // 0: content column, 1: scaffold body
    public final int variant;
    public final Function1 onEvent;
    public final AccountState state;
    public final MutableState mutableState;

    /**
     * Only parameter order distinguishes this constructor from the one below. Swapping the first
     * two arguments at a call site selects the other variant and a different expected scope type.
     */
    public ScaffoldContent(Function1 onEvent, AccountState accountState, MutableState mutableState) {
        this.variant = 1;
        this.onEvent = onEvent;
        this.state = accountState;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (this.variant) {
            case 0:
                PaddingValues paddingValues = (PaddingValues) scopeArg;
                return AccountScreen.AccountContentColumn(this.state, this.onEvent, this.mutableState, paddingValues, composer, flags);
            default:
                BoxScope boxScope = (BoxScope) scopeArg;
                return AccountScreen.ScaffoldBody(this.onEvent, this.state, this.mutableState, boxScope, composer, flags);
        }
    }

    public ScaffoldContent(AccountState accountState, Function1 onEvent, MutableState mutableState) {
        this.variant = 0;
        this.state = accountState;
        this.onEvent = onEvent;
        this.mutableState = mutableState;
    }
}
