package app.bookmarks.ui;

import kotlin.Unit;

import flow.i;

/**
 * Collects boolean values without acting on them.
 */
public final class BooleanSink implements i {
    /**
     * Stateless, so one shared instance serves every collector.
     */
    public static final BooleanSink INSTANCE = new BooleanSink();

    @Override
    public final Object emit(Object value, oh.c continuation) {
        return Unit.INSTANCE;
    }
}
