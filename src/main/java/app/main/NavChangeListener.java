/*
 * Adapts NavController destination changes to a static MainActivity handler, passing the held
 * activity so that handler can act on that activity instance.
 */
package app.main;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.prirador.live.MainActivity;

public final class NavChangeListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    public NavChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        // Controller, destination and bundle are forwarded unchanged; the bundle of arguments may
        // be null.
        MainActivity.onDestinationChanged(activity, controller, destination, bundle);
    }
}
