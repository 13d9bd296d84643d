/*
 * Executor that hands each Runnable to one of two ArchTaskExecutor helpers chosen by kind: 0 uses
 * a, and any other value uses b.
 */
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    public final int kind;

    public a_2(int kind) {this.kind = kind;}

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:ArchTaskExecutor.a(runnable);
                break;
            default:ArchTaskExecutor.b(runnable);
                break;
        }
    }
}
