package app.background;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object for several one-argument lambdas; kind picks the body: 14 the initial offset of
 * the error message's slide-in (it enters from above its full height), 15 the AndroidView update of
 * the HTML text, which has nothing to update. R is the result type the caller expects of it.
 */
public final class SlideOffsetFunction<R> implements Function1<Object, R> {

    public final int kind;

    public SlideOffsetFunction(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R invoke(Object obj) {
        switch (this.kind) {
            case 14:
                return (R) Integer.valueOf(-((Number) obj).intValue());
            default:
                return (R) Unit.INSTANCE;
        }
    }
}
