/*
 * Keeps the navigation view model's state in step with the NavController. On each destination
 * change, it records whether the new destination sits directly under one of the five top-level
 * graphs. It then calls clearAppData when a UI mode refresh is pending.
 */
package app.main;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.navigation.NavigationState;
import app.navigation.NavigationViewModel;

import com.prirador.live.MainActivity;
import com.prirador.live.R;

import flow.o1_2;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavDestinationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        NavigationViewModel adConsentViewModel = mainActivity.getAdConsentViewModel();
        NavDestination parent = navDestination.getParent();
        // A destination without a parent gives null here, which counts as not core.
        Integer valueOf = parent != null ? Integer.valueOf(parent.getId()) : null;
        boolean z = (valueOf != null && valueOf.intValue() == R.id.news_navigation) || ((valueOf != null && valueOf.intValue() == R.id.newsticker_navigation) || ((valueOf != null && valueOf.intValue() == R.id.my_news_navigation) || ((valueOf != null && valueOf.intValue() == R.id.bookmarks_navigation) || (valueOf != null && valueOf.intValue() == R.id.podcasts_navigation))));
        o1_2 stateFlowImpl = adConsentViewModel.mutableState;
        Object value;
        do {
            value = stateFlowImpl.getValue();
        } while (!stateFlowImpl.i(value, new NavigationState(z)));
        // This check runs after the state update, on every destination change.
        if (mainActivity.isUiModeRefreshPending()) {
            mainActivity.clearAppData();
        }
    }
}
