/*
 * One object serves as both the select and reselect listener of a navigation bar, sending each
 * event to a static MainActivity handler together with the held activity.
 */
package app.main;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.prirador.live.MainActivity;

public final class NavItemListener implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    public final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The returned boolean tells the navigation bar whether to show the item as selected.
        return MainActivity.updatePageByItem(activity, item);
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // Tapping the item that is already selected lands here instead of in
        // onNavigationItemSelected.
        MainActivity.onItemReselected(activity, item);
    }
}
