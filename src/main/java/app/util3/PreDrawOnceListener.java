/*
 * Just before a view's first pre-draw, detaches itself and posts two main-thread tasks:
 * frontAction to the front of the queue and drawAction to the back. As a result, frontAction runs
 * ahead of drawAction although it is posted second. The AtomicReference lets only one onPreDraw
 * call do this. Every call returns true, so drawing is never cancelled.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.MainThreadTask;

import java.util.concurrent.atomic.AtomicReference;

public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
    public final MainThreadTask drawAction;
    public final MainThreadTask frontAction;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference pendingView;

    public PreDrawOnceListener(View view, MainThreadTask runnable, MainThreadTask runnable2) {
        this.pendingView = new AtomicReference(view);
        this.drawAction = runnable;
        this.frontAction = runnable2;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = (View) this.pendingView.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.handler.post(this.drawAction);
        this.handler.postAtFrontOfQueue(this.frontAction);
        return true;
    }
}
