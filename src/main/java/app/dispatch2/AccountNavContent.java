/*
 * Bundles an AccountActivity, its NavHostController, a CoroutineScope and a State so they can be
 * passed on as one four-argument function. Each invoke call casts its arguments and forwards them
 * to AccountActivity.showMainRoute, with the captured values placed ahead of the per-call
 * arguments.
 */
package app.dispatch2;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.prirador.live.ui.account.AccountActivity;

import kotlinx.coroutines.CoroutineScope;

import mi.r;

public final class AccountNavContent implements r {
    public final AccountActivity activity;
    public final NavHostController navController;
    public final CoroutineScope destinations;
    public final State state;

    public AccountNavContent(AccountActivity activity, NavHostController navController, CoroutineScope destinations, State state) {
        this.activity = activity;
        this.navController = navController;
        this.destinations = destinations;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object flagsArg) {
        AnimatedContentScope animatedScope = (AnimatedContentScope) scopeArg;
        NavBackStackEntry backStack = (NavBackStackEntry) entryArg;
        Composer composer = (Composer) composerArg;
        // Unboxing the Integer throws NullPointerException if the fourth argument is null. Each
        // cast above throws ClassCastException if its argument has another type, so callers must
        // pass a scope, a back stack entry, a Composer and an Integer in that order.
        int frame = (Integer) flagsArg;
        return AccountActivity.showMainRoute(
                activity,
                navController,
                destinations,
                state,
                animatedScope,
                backStack,
                composer,
                frame
        );
    }
}
