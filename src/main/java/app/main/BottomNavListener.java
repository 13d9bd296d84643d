/*
 * Handles taps on the main activity's bottom navigation bar. Selecting an item gives haptic
 * feedback, records a navigation event for the news tab when tracking is on, and navigates to the
 * destination whose id equals the menu item id. Reselecting the current item instead sets the
 * first property of the MainState in mainStateFlow to true.
 */
package app.main;

import android.view.MenuItem;

import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.prirador.live.MainActivity;
import com.prirador.live.R;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.signature.AdSdkResolver;

import kh.i0_2;

import kotlin.Pair;

import flow.o1_2;

public final class BottomNavListener implements NavigationBarView.OnItemReselectedListener, NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemReselectedListener
    public void onNavigationItemReselected(MenuItem menuItem) {
        o1_2 stateFlowImpl = this.activity.getStatusViewModel().mainStateFlow;
        while (true) {
            Object value = stateFlowImpl.getValue();
            // copy$default keeps every property whose mask bit is set: 30 is binary 11110, so only
            // the first property takes the new value true. The loop re-reads the state and retries
            // until i returns true.
            if (stateFlowImpl.i(value, MainState.copy$default((MainState) value, true, null, null, null, 30))) {
                return;
            }
        }
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity mainActivity = this.activity;
        ((BottomNavigationView) mainActivity.getBinding().bottomNavigation).performHapticFeedback(1);
        // Only the news tab is tracked; other tabs navigate without an event.
        if (menuItem.getItemId() == R.id.news_navigation) {
            PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
            if (PianoAnalytics.trackingEnabled) {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) PianoAnalytics.buildTracker(mainActivity, null);
                analyticsTracker.trackEvent("click.navigation", i0_2.u(new Pair[]{AdSdkResolver.createProperty(analyticsTracker, "event_classification", "navigation_bottom"), new Pair("event_label_group", ""), new Pair("event_label_detail", "news")}));
            }
        }
        NavController navController = mainActivity.navController;
        if (navController != null) {
            navController.navigate(menuItem.getItemId());
        }
        // Returning true lets the bar show the tapped item as selected, even when navController is
        // null and no navigation happened.
        return true;
    }
}
