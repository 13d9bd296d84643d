/*
 * No-argument action on a CallbackFragment. Variant 0 moves navigation up one level. Any other
 * variant closes the fragment and then runs its pending action.
 */
package app.sync;

import androidx.navigation.fragment.FragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateUpAction implements Function0 {
    public final int variant;
    public final CallbackFragment fragment;

    public NavigateUpAction(CallbackFragment callbackFragment, int variant) {
        this.variant = variant;
        this.fragment = callbackFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                FragmentKt.findNavController(this.fragment).navigateUp();
                return Unit.INSTANCE;
            default:
                CallbackFragment callbackFragment = this.fragment;
                Function0 voidAction = callbackFragment.pendingAction;
                // If nothing is pending, the fragment stays open and nothing runs. Otherwise close
                // happens before the action is invoked.
                if (voidAction != null) {
                    callbackFragment.close();
                    voidAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
