/*
 * Keeps the news ticker fragment refreshed by running at most one launched task at a time. refresh
 * clears pending main-thread callbacks, cancels the previous job and launches a new
 * UiTaskSuspendLambda in the controller's scope. While no fragment is attached, it does nothing
 * beyond clearing the callbacks.
 */
package app.newsticker;

import android.os.Handler;
import android.os.Looper;

import com.prirador.live.ui.newsticker.ui.NewstickerFragment;

import rk.b0_2;
import rk.d0_2;
import rk.n0_2;
import rk.n1_2;
import rk.u1_2;

import app.capping.ArticleCacheStore;

import app.reflect.m;

public final class NewstickerController implements NewstickerRefresher {
    public final ArticleCacheStore source;
    public final b0_2 scope;
    public final Handler handler;
    /**
     * Holds the last launched job, which is cancelled before the next one is launched on each
     * refresh with an attached fragment.
     */
    public u1_2 job;
    public NewstickerFragment fragment;
    public boolean active;

    public NewstickerController(ArticleCacheStore source) {
        yk.e context = n0_2.a;

        b0_2 created = d0_2.c(m.a);

        this.source = source;
        this.scope = created;
        // The handler is bound to the main looper, so the removeCallbacksAndMessages call in
        // refresh clears everything this handler has queued for the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.active = true;
    }

    /**
     * Drops pending callbacks and, while a fragment is attached, cancels the running job and launches a new one.
     */
    @Override
    public final void refresh() {
        handler.removeCallbacksAndMessages(null);

        NewstickerFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }

        n1_2 currentJob = job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }

        UiTaskSuspendLambda task = new UiTaskSuspendLambda(this, null, 0);
        job = d0_2.C(scope, null, null, task, 3);
    }
}
