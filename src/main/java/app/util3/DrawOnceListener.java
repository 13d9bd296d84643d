/*
 * Runs a MainThreadTask once, at the front of the main looper's queue, after the first draw of a
 * view. The AtomicReference hands the view to a single onDraw call. That call registers a
 * DrawListenerRemover to detach this listener on a later global layout.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.MainThreadTask;

import java.util.concurrent.atomic.AtomicReference;

public final class DrawOnceListener implements ViewTreeObserver.OnDrawListener {
    public final MainThreadTask action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference pendingView;

    public DrawOnceListener(View view, MainThreadTask runnable) {
        this.pendingView = new AtomicReference(view);
        this.action = runnable;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        // Clearing the reference means later draws see null and return at once, so the action is
        // posted at most once.
        View view = (View) this.pendingView.getAndSet(null);
        if (view == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new DrawListenerRemover(this, view));
        this.handler.postAtFrontOfQueue(this.action);
    }
}
