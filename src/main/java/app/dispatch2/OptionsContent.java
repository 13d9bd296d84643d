/*
 * Captures an AccountState, an event callback and an int. On invoke it passes them, with the
 * Composer and flag value, to AccountScreen.ShowContent for variant 0 or to
 * SubscriptionsScreenKt.SubscriptionsScreenEntry for any other variant.
 */
package app.dispatch2;

import androidx.compose.runtime.Composer;

import app.account.presentation.AccountState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OptionsContent implements Function2 {
    // Selects which composable this lambda forwards to
    public final int variant;
    public final AccountState state;
    public final Function1 onEvent;
    /**
     * Passed through unchanged as the third argument of whichever target is called. It is fixed
     * per instance, unlike the flags given to each invoke.
     */
    public final int changed;

    public OptionsContent(AccountState accountState, Function1 onEvent, int changed, int variant) {
        this.variant = variant;
        this.state = accountState;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (this.variant) {
            case 0:
                return AccountScreen.ShowContent(this.state, this.onEvent, this.changed, composer, flags);
            default:
                return SubscriptionsScreenKt.SubscriptionsScreenEntry(this.state, this.onEvent, this.changed, composer, flags);
        }
    }
}
