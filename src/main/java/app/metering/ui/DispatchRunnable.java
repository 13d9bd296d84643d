/*
 * Packs one of twenty-eight deferred actions into a single Runnable. The constructor stores a
 * target object and a selector. When run executes, it casts the target to the type that the
 * selector expects and calls the routine for that case. Posting the same class with different
 * selectors lets many unrelated actions share one implementation, but the caller must always pair
 * each selector with a target of the right type.
 */
package app.metering.ui;

import com.prirador.live.ui._common.RefreshView;
import com.prirador.live.ui.newsticker.ui.NewstickerFragment;
import com.prirador.live.ui.search.ui.SearchFragment;

import java.util.concurrent.CountDownLatch;

import app.analytics.TrackerCallbacks;
import app.crashlytics.ThrowHelper;
import app.detail.DetailDownloadView;
import app.detail.DetailShortTextGalleryItem;
import app.dispatch.PendingDispatch;
import app.dispatch2.LambdaDispatch;
import app.scheduling.ScheduledTask;
import app.teaser.TeaserFooterInteractions;
import p.haeg.adapter.ae_2;
import p.haeg.w.ae_2$b;
import p.haeg.adapter.e1_2;
import p.haeg.w.e1_2$a;
import p.haeg.w.ed_2$a;
import p.haeg.adapter.k1;
import p.haeg.w.k1$b;
import p.haeg.adapter.me_2;
import p.haeg.w.me_2$b;
import p.haeg.adapter.od_2;
import p.haeg.w.od_2$b$a;
import p.haeg.adapter.p1_2;
import p.haeg.w.p1_2$b$a;
import p.haeg.adapter.pt;
import p.haeg.adapter.q1_2;
import p.haeg.w.q1_2$b;
import p.haeg.adapter.ud_2;

public final class DispatchRunnable implements Runnable {
    /**
     * The branch taken in run; cases 0 to 26 have their own labels, and any other value, including
     * the 27 set by the second constructor, takes the default branch.
     */
    public final int selector;
    public final Object view;

    public DispatchRunnable(Object obj, int i) {
        this.selector = i;
        this.view = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts the view field to a fixed type, so a target of the wrong type for its
        // selector fails with ClassCastException only when the runnable executes, not when it is
        // built.
        switch (this.selector) {
            case 0:
                SpringAnimatedLayout.runAnimation((SpringAnimatedLayout) this.view);
                return;
            case 1:
                RefreshView.runHideAnimation((RefreshView) this.view);
                return;
            // Lowers the latch count by one; any thread blocked in await is released once the
            // count reaches zero, so this runnable can signal that a posted task has run.
            case 2:
                ((CountDownLatch) this.view).countDown();
                return;
            case 3:
                SearchFragment.DelayedSearch.start((SearchFragment) this.view);
                return;
            case 4:
                LambdaDispatch.dispatch((PendingDispatch) this.view);
                return;
            // Reads the h_2 field of the messaging object, builds a TrackerCallbacks that wraps
            // the same object with the selector 10, and hands it to that field's i method.
            case 5:
                {
                    com.google.firebase.messaging.q messaging = (com.google.firebase.messaging.q) this.view;
                    r2.b_2 source = (r2.b_2) messaging.h_2;
                    TrackerCallbacks callbacks = new TrackerCallbacks(messaging, 10);
                    ((q2.h) source).i(callbacks);
                    return;
                }
            case 6:
                TeaserFooterInteractions.runPending((TeaserFooterInteractions) this.view);
                return;
            case 7:
                ScheduledTask.run((ScheduledTask) this.view);
                return;
            case 8:
                ae_2.K((ae_2) this.view);
                return;
            case 9:
                ae_2$b.b((ae_2$b) this.view);
                return;
            case 10:
                e1_2.j((e1_2) this.view);
                return;
            case 11:
                e1_2$a.a((e1_2$a) this.view);
                return;
            case 12:
                ed_2$a.a((ed_2$a) this.view);
                return;
            case 13:
                k1.S((k1) this.view);
                return;
            case 14:
                k1$b.a((k1$b) this.view);
                return;
            case 15:
                me_2.K((me_2) this.view);
                return;
            case 16:
                me_2$b.a((me_2$b) this.view);
                return;
            case 17:
                od_2$b$a.a((od_2) this.view);
                return;
            case 18:
                p1_2$b$a.a((p1_2) this.view);
                return;
            case 19:
                pt.c((pt) this.view);
                return;
            case 20:
                q1_2.W((q1_2) this.view);
                return;
            case 21:
                q1_2$b.a((q1_2$b) this.view);
                return;
            case 22:
                ud_2.l((ud_2) this.view);
                return;
            case 23:
                p.haeg.w.v.a((p.haeg.w.v) this.view);
                return;
            case 24:
                NewstickerFragment.onRefreshTimeout((NewstickerFragment) this.view);
                return;
            case 25:
                DetailDownloadView.showStartedNotification((DetailDownloadView) this.view);
                return;
            case 26:
                DetailShortTextGalleryItem.onLayoutMeasured((DetailShortTextGalleryItem) this.view);
                return;
            // Reads field a of the target and then its e_3 field, and calls get(); a non-null
            // result ends in ThrowHelper.throwClassCastException, while a null result returns
            // quietly.
            default:
                if (((d6.c) ((y6.d) this.view).a.e_3).get() != null) {
                    ThrowHelper.throwClassCastException();
                }
                return;
        }
    }

    /**
     * Sets the selector to 27, which no case label matches, so run always takes the default branch
     * with this source.
     */
    public DispatchRunnable(y6.d source, String name, z6.c config) {
        this.selector = 27;
        this.view = source;
    }
}
