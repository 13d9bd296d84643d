/*
 * Adapts an AccountActivity into a two-argument Kotlin function. The function takes a Composer and
 * an Integer flag value and forwards both to one of two static AccountActivity methods, chosen by
 * the variant fixed at construction.
 */
package app.dispatch2;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui.account.AccountActivity;

import kotlin.jvm.functions.Function2;

public final class AccountContentSlot implements Function2 {
    // Selects which account composable this lambda forwards to
    public final int variant;
    public final AccountActivity activity;

    public AccountContentSlot(AccountActivity accountActivity, int variant) {
        this.variant = variant;
        this.activity = accountActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        // Only variant 0 reaches showAccountContent. Every other value, including negatives, falls
        // to showAccountRoot.
        switch (this.variant) {
            case 0:
                return AccountActivity.showAccountContent(this.activity, composer, flags);
            default:
                return AccountActivity.showAccountRoot(this.activity, composer, flags);
        }
    }
}
