package app.callbacks2;

import p.haeg.adapter.pt;
import p.haeg.adapter.qt;

public final class RunnableWithArg implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final qt action;

    public final Object argument;

    public RunnableWithArg(qt action, Object argument, int kind) {
        this.kind = kind;
        this.action = action;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Calls pt's two-argument helpers, distinct from the four-argument b and a used by
        // CacheRunnable; 0 is b, 1 is c, any other a.
        switch (this.kind) {
            case 0:
                pt.b(this.action, this.argument);
                return;
            case 1:
                pt.c(this.action, this.argument);
                return;
            default:
                pt.a(this.action, this.argument);
                return;
        }
    }
}
