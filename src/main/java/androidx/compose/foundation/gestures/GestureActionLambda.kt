/*
 * Holds four captured references and forwards a single argument to one of three targets chosen by
 * kind. Each branch casts the same fields to different types, so what scope, logic, callback and
 * nestedScrollScope contain depends on kind. The secondary constructor always selects the
 * mouse-wheel branch.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import el.w1_2
import kotlin.jvm.internal.r0_2

/** Shared lambda body; [kind] selects which captured call runs. */
public class GestureActionLambda(
    public val scope: Any?,
    public val logic: Any?,
    public val callback: Any?,
    public val nestedScrollScope: Any?,
    public val kind: Int,
) : (Any?) -> Any? {

    /**
     * The parameters arrive in a different order than the primary constructor takes them: callback
     * and nestedScrollScope swap places. kind is set to 2, which falls to the else branch.
     */
    public constructor(
        scope: r0_2,
        logic: MouseWheelScrollingLogic,
        nestedScrollScope: NestedScrollScope,
        callback: Function1<*, *>,
    ) : this(scope, logic, callback, nestedScrollScope, 2)

    override fun invoke(arg: Any?): Any? = when (kind) {
        // Only this branch takes a Float argument; the other two expect an AnimationScope.
        0 -> `ContentInViewNode$launchAnimation$2$1`.j(
            scope as ContentInViewNode,
            logic as UpdatableAnimationState,
            callback as w1_2,
            nestedScrollScope as NestedScrollScope,
            arg as Float,
        )
        // In this branch nestedScrollScope holds the DefaultFlingBehavior.
        1 -> `DefaultFlingBehavior$performFling$2`.i(
            scope as r0_2,
            logic as ScrollScope,
            callback as r0_2,
            nestedScrollScope as DefaultFlingBehavior,
            arg as AnimationScope<*, *>,
        )
        else -> MouseWheelScrollingLogic.a(
            scope as r0_2,
            logic as MouseWheelScrollingLogic,
            nestedScrollScope as NestedScrollScope,
            callback as Function1<*, *>,
            arg as AnimationScope<*, *>,
        )
    }
}
