/*
 * Restart lambda that calls a composable again with the arguments it captured, for when the
 * runtime recomposes that scope. Kind 0 calls HbTopAppBarSmall and any other kind calls
 * RefreshBubble, each with the same content callback, modifier and flags.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import mynews.ui.RefreshBubbleKt;

public final class FlagUpdateContent implements Function2 {
    public final int kind;
    public final Function0 content;
    public final int flags;
    public final Modifier modifier;

    public FlagUpdateContent(Modifier modifier, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.modifier = modifier;
        this.content = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        switch (this.kind) {
            case 0:
                Composer $composer2 = (Composer) $composer;
                ((Integer) $changed).getClass();
                // The incoming flags are only unboxed; the captured flags are used instead.
                // Setting bit 0 forces the repeated call to run rather than skip, and
                // updateChangedFlags adapts the flags for that call.
                int i = flags | 1;
                HbTopAppBarSmallKt.HbTopAppBarSmall(content, modifier, $composer2, RecomposeScopeImplKt.updateChangedFlags(i));
                break;
            default:
                Composer $composer3 = (Composer) $composer;
                ((Integer) $changed).getClass();
                int i2 = flags | 1;
                RefreshBubbleKt.RefreshBubble(content, modifier, $composer3, RecomposeScopeImplKt.updateChangedFlags(i2));
                break;
        }
        return Unit.INSTANCE;
    }
}
