/*
 * Captures every argument of MyNewsTopicsContent in final fields so the call can be repeated with
 * a new Composer. invoke takes the Composer from its first argument, ignores the second, ORs bit 0
 * into changedFlags and passes defaultFlags through unchanged. Both switch branches make the
 * identical call, so variant does not change the behaviour.
 */
package mynews.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class MyNewsContentInvoker implements Function2 {
    public final int variant;
    public final List componentsAreResolved;
    public final boolean hasDataTypes;
    public final boolean registerReceiver;
    public final boolean secondaryFlag;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 firstAction;
    public final Function0 bottomNavigationItem;
    public final boolean clone;
    public final Function0 cloneAsCollection;
    public final int changedFlags;
    /**
     * Default-parameter bit mask of the original call; unlike changedFlags, it is forwarded
     * without change.
     */
    public final int defaultFlags;

    /**
     * The last int, i3, becomes variant, while i and i2 are the changed and default flags, so
     * swapping them would pass the wrong bit masks.
     */
    public MyNewsContentInvoker(List list, boolean z, boolean z2, boolean z3, Function1 function1, Function1 function12, Function0 function0, Function0 function02, boolean z4, Function0 function03, int i, int i2, int i3) {
        variant = i3;
        componentsAreResolved = list;
        hasDataTypes = z;
        registerReceiver = z2;
        secondaryFlag = z3;
        firstCallback = function1;
        secondCallback = function12;
        firstAction = function0;
        bottomNavigationItem = function02;
        clone = z4;
        cloneAsCollection = function03;
        changedFlags = i;
        defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MyNewsFollowedTopicsScreenKt.MyNewsTopicsContent(componentsAreResolved, hasDataTypes, registerReceiver, secondaryFlag, firstCallback, secondCallback, firstAction, bottomNavigationItem, clone, cloneAsCollection, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            // Any variant other than 0 lands here with the same arguments.
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MyNewsFollowedTopicsScreenKt.MyNewsTopicsContent(componentsAreResolved, hasDataTypes, registerReceiver, secondaryFlag, firstCallback, secondCallback, firstAction, bottomNavigationItem, clone, cloneAsCollection, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
