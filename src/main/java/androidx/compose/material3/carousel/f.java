/*
 * Turns a four-argument function call into composing the subscriptions screen. The navigation
 * controller, the AccountActivity and the State are captured when the object is built. On each
 * invoke the code reads the current AccountState from the State and passes it, with a remembered
 * callback, to SubscriptionsScreenKt.subscriptionsScreen. Only the third and fourth arguments are
 * used, as the Composer and a boxed int, and the first two are ignored. Every d value runs the
 * same body, because the switch has only a default branch.
 */
package androidx.compose.material3.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;
import androidx.work.impl.model.i;

import app.account.AccountState;

import com.prirador.live.ui.account.AccountActivity;

import kotlin.Unit;

import app.ui.account.SubscriptionsScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class f implements Function4 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e_3;
    public final Object f;
    public final Object g;

    public f(Object first, Object second, Object third, int kind) {
        this.d = kind;
        this.e_3 = first;
        this.f = second;
        this.g = third;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        int kind = this.d;
        Object capturedThird = this.g;
        Object capturedSecond = this.f;
        Object capturedFirst = this.e_3;
        switch (kind) {
            // Kinds 0 and 1 were the carousel library's own code, which the program never builds; the real library serves them.
            default:
                // The captured objects must be a NavHostController, an AccountActivity and a
                // State, in that order, or these casts throw ClassCastException.
                NavHostController navHostController = (NavHostController) capturedFirst;
                AccountActivity accountActivity = (AccountActivity) capturedSecond;
                State state = (State) capturedThird;
                Composer composer = (Composer) third;
                int intValue = ((Integer) fourth).intValue();
                int stabilityVersion = AccountActivity.STABILITY_VERSION;
                // The tracing calls come in a pair, with traceEventStart here and traceEventEnd
                // before the return. Each runs only while ComposerKt.isTraceInProgress() is true.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1458103045, intValue, -1, "com.prirador.live.ui.account.AccountActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AccountActivity.kt:64)");
                }
                AccountState accountState = (AccountState) state.getValue();
                // The bitwise | is used instead of || so that both changedInstance calls always
                // run, and the composer records both inputs on every pass.
                boolean changed = composer.changedInstance(navHostController) | composer.changedInstance(accountActivity);
                Object remembered = composer.rememberedValue();
                // Recreate the callback only when its captured controller or activity changed.
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new i(navHostController, accountActivity, 8);
                    // Once this is stored, a later recomposition with the same controller and
                    // activity gets this same instance back from rememberedValue.
                    composer.updateRememberedValue(remembered);
                }
                SubscriptionsScreenKt.subscriptionsScreen(accountState, (Function1) remembered, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The value of the lambda is the composition it performs, so it returns Unit.
                return Unit.INSTANCE;
        }
    }
}
