/*
 * Packs the arguments of one of three composables into a Function2 so the call can be made again
 * later with a Composer. Each constructor fixes variant and stores its arguments in the shared
 * Object slots, with a different slot layout per constructor. invoke reads variant, casts each
 * slot back to the type that constructor stored, and forwards everything together with the
 * Composer. A constructor's slot layout and the casts in its invoke case must change together, or
 * invoke fails with a ClassCastException.
 */
package mynews.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.bookmark.TeaserArticleKt;
import app.render.CoilPainter;
import app.topic2.TopicsScreenState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    // Selects which composable the arguments are passed on to.
    public final int variant;
    /**
     * Shared slot: it holds a String in variants 0 and 2 and a Function2 in variant 1.
     */
    public final Object componentsAreResolved;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Object fifthValue;
    public final boolean hasDataTypes;
    public final boolean registerReceiver;
    public final Function0 firstAction;
    public final Function0 bottomNavigationItem;
    /**
     * Holds a TopicsScreenState in variants 0 and 1 and an Integer in variant 2.
     */
    public final Object stateValue;
    /**
     * Changed-bit flags of the original call; invoke ORs in bit 0 before handing them on.
     */
    public final int changedFlags;

    /**
     * Variant 1, for myNewsOverviewScreenContent: the three trailing Function0 actions go into
     * secondValue, fourthValue and fifthValue, in that order.
     */
    public ComposableInvoker(TopicsScreenState topicsScreenState, boolean z, boolean z2, Function2 function2, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i) {
        variant = 1;
        stateValue = topicsScreenState;
        hasDataTypes = z;
        registerReceiver = z2;
        componentsAreResolved = function2;
        firstAction = function0;
        thirdValue = function1;
        bottomNavigationItem = function02;
        secondValue = function03;
        fourthValue = function04;
        fifthValue = function05;
        changedFlags = i;
    }

    /**
     * Variant 0, for MyNewsAllTopicsScreenUI: str2 lands in secondValue but function1 in
     * thirdValue, matching the argument order that invoke rebuilds.
     */
    public ComposableInvoker(String str, Function1 function1, String str2, TopicsScreenState topicsScreenState, boolean z, boolean z2, Function1 function12, Function1 function13, Function0 function0, Function0 function02, int i) {
        variant = 0;
        componentsAreResolved = str;
        thirdValue = function1;
        secondValue = str2;
        stateValue = topicsScreenState;
        hasDataTypes = z;
        registerReceiver = z2;
        fourthValue = function12;
        fifthValue = function13;
        firstAction = function0;
        bottomNavigationItem = function02;
        changedFlags = i;
    }

    /**
     * Variant 2, for TeaserArticleContent: the four Strings fill the first four slots in order and
     * the painter fills the fifth.
     */
    public ComposableInvoker(String str, String str2, String str3, String str4, CoilPainter coilPainter, boolean z, boolean z2, Function0 function0, Function0 function02, Integer num, int i) {
        variant = 2;
        componentsAreResolved = str;
        secondValue = str2;
        thirdValue = str3;
        fourthValue = str4;
        fifthValue = coilPainter;
        hasDataTypes = z;
        registerReceiver = z2;
        firstAction = function0;
        bottomNavigationItem = function02;
        stateValue = num;
        changedFlags = i;
    }

    /**
     * The second argument is ignored and only the Composer is used. Each case ORs bit 0 into
     * changedFlags, which marks the call as forced in Compose's changed-bits convention, and
     * updateChangedFlags adjusts the bits before the call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MyNewsAllTopicsKt.MyNewsAllTopicsScreenUI((String) componentsAreResolved, (Function1) thirdValue, (String) secondValue, (TopicsScreenState) stateValue, hasDataTypes, registerReceiver, (Function1) fourthValue, (Function1) fifthValue, firstAction, bottomNavigationItem, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MyNewsOverviewScreenKt.myNewsOverviewScreenContent((TopicsScreenState) stateValue, hasDataTypes, registerReceiver, (Function2) componentsAreResolved, firstAction, (Function1) thirdValue, bottomNavigationItem, (Function0) secondValue, (Function0) fourthValue, (Function0) fifthValue, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            // Reached by variant 2 and by any other value, though no constructor sets another
            // value.
            default: {
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TeaserArticleKt.TeaserArticleContent((String) componentsAreResolved, (String) secondValue, (String) thirdValue, (String) fourthValue, (CoilPainter) fifthValue, hasDataTypes, registerReceiver, firstAction, bottomNavigationItem, (Integer) stateValue, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            }
        }
    }
}
