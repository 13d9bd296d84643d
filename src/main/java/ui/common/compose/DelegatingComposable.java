/*
 * Re-runs one of three list-style composables with arguments captured at construction. Variant 0
 * runs TeaserList, variant 1 the account screen component, and any other value the subscriptions
 * screen component. Each receives the same title, list, click handler and modifier.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.account.AccountScreenKt;
import app.ui.account.SubscriptionsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2<Composer, Integer, Unit> {
    // Selects which composable is restarted.
    public final int variant;
    public final String title;
    public final List data;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int flags;

    public DelegatingComposable(String str, List list, Function1 function1, Modifier modifier, int flags, int variant) {
        this.variant = variant;
        this.title = str;
        this.data = list;
        this.onClick = function1;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The incoming changed value is unused. The stored flags get bit 0 set before
     * updateChangedFlags, and bit 0 tells the callee to recompose its body instead of skipping.
     * For example, stored flags 6 become 7 before the update.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.variant) {
            case 0:
                HbTeaserStageKt.TeaserList(this.title, this.data, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                AccountScreenKt.accountScreenComponent(this.title, this.data, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                SubscriptionsScreenKt.subscriptionsScreenComponent(this.title, this.data, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
    }
}
