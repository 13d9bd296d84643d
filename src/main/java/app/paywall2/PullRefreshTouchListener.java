/*
 * Handles touch events on two different views in one class, picking the branch by type and casting
 * target and argument to that branch's types.
 */
package app.paywall2;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirador.live.ui._common.PullToRefreshView;
import com.prirador.live.ui.renteza.RentezaFragment;
import com.onesignal.internal.a_2;

/**
 * Type 0 drives a PullToRefreshView and its Refreshable callback; any other type handles taps on a
 * RentezaFragment view. onTouch always returns false, so the view's own touch handling still
 * runs.
 */
public final class PullRefreshTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public PullRefreshTouchListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = this.type;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                PullToRefreshView pullView = (PullToRefreshView) obj2;
                Refreshable callback = (Refreshable) obj;
                int stability = PullToRefreshView.stability;
                // While canPull is false, every touch falls through without moving the view.
                if (pullView.canPull()) {
                    int action = event.getAction();
                    // Codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel. Down needs no work
                    // here.
                    if (action != 0) {
                        if (action == 1) {
                            // On release the view settles at y 40 and the icon spins for 400 ms,
                            // then work is posted to refreshHandler after 1500 ms.
                            pullView.animate().y(40.0f);
                            long duration = 400;
                            pullView.binding.refreshIcon.startAnimation(PullToRefreshView.spinAnimation(duration));
                            pullView.refreshHandler.postDelayed(new a_2(pullView, 3), 1500);
                            // The flag keeps one release from scheduling the callback twice while
                            // a refresh runs; its delay is 400 + 1100 = 1500 ms, the same as the
                            // handler post.
                            if (!pullView.isRefreshing) {
                                pullView.isRefreshing = true;
                                new Handler(Looper.getMainLooper()).postDelayed(new a_2(callback, 4), duration + 1100);
                            }
                            // Reports the release as a click, so click listeners and accessibility
                            // see the gesture.
                            pullView.performClick();
                        } else if (action != 2) {
                            if (action == 3) {
                                pullView.cancelPull();
                            }
                        } else if (pullView.pullSteps >= 3 && pullView.getY() < pullView.maxPullY) {
                            pullView.setY(pullView.getY() + 6);
                        }
                    }
                }
                return false;
            default:
                Fragment fragment = (RentezaFragment) obj2;
                String publisher = (String) obj;
                // Any other type only reacts to release, by clicking the touched view.
                if (event.getAction() == 1) {
                    b8.e instance = b8.e.d;
                    fragment.requireContext();
                    view.performClick();
                }
                return false;
        }
    }
}
