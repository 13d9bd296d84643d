/*
 * Wraps a view model and an activity as a no-argument callback; each invoke() passes the activity
 * to notifyUnauthorized on the view model.
 */
package app.activity.bridge;

import androidx.activity.ComponentActivity;

import mi.a_2;

public final class ComponentActivitySupplier implements a_2 {
    public final OfflineModeViewModel viewModelFactory;
    public final ComponentActivity activity;

    public ComponentActivitySupplier(OfflineModeViewModel viewModelFactory, ComponentActivity activity) {
        this.viewModelFactory = viewModelFactory;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        viewModelFactory.notifyUnauthorized(activity);
        // Returning Unit.INSTANCE makes this act as a Kotlin function that yields no value.
        return kotlin.Unit.INSTANCE;
    }
}
