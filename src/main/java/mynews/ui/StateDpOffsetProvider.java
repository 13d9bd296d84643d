/*
 * A function from a Density to a boxed IntOffset. It reads the State on every call, so a changing
 * Dp yields a new offset, and both variants compute the same value.
 */
package mynews.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

public final class StateDpOffsetProvider implements Function1 {
    public final int variant;
    public final State componentsAreResolved;

    public StateDpOffsetProvider(int i, State state) {
        variant = i;
        componentsAreResolved = state;
    }

    // Horizontal offset in pixels taken from the Dp state, vertical offset 0.
    @Override
    public final Object invoke(Object obj) {
        Density density = (Density) obj;
        switch (variant) {
            case 0:
                // The rounded pixel value goes into the upper 32 bits and y, which is 0, into the
                // lower ones. For example, 8 dp at density 2 gives 16 px, packed as 16L << 32,
                // which is IntOffset(16, 0).
                return IntOffset.box_impl(IntOffset.constructor_impl((long) density.roundToPx_0680j_4(((Dp) componentsAreResolved.getValue()).unbox_impl()) << 32 | 0 & 0xffffffffL));
            default:
                return IntOffset.box_impl(IntOffset.constructor_impl((long) density.roundToPx_0680j_4(((Dp) componentsAreResolved.getValue()).unbox_impl()) << 32 | 0 & 0xffffffffL));
        }
    }
}
