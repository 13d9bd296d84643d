package app.background;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object for several one-argument lambdas; kind picks the body: 14 the initial offset of
 * the error message's slide-in (it enters from above its full height), 15 the AndroidView update of
 * the HTML text, which has nothing to update.
 */
public final class SlideOffsetFunction implements Function1 {

    public final int kind;

    public SlideOffsetFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 14:
                return Integer.valueOf(-((Number) obj).intValue());
            default:
                return Unit.INSTANCE;
        }
    }
}
