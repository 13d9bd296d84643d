/*
 * Adds drawer handling to BaseSettingsActivity: a DrawerLayout slot, a listener that reports the
 * drawer's open state, and a lazily built SettingsViewModel. onCreate starts a StateCollector
 * bound to the CREATED state. Each onStart starts a second collector and binds the view model to
 * this activity.
 */
package app.sync;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import app.di.ModuleProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import model.ArticleHelper;
import settings.SettingsViewModel;

public abstract class BaseDrawerActivity extends BaseSettingsActivity {
    public static final int INITIAL_TAB = 0;
    public DrawerLayout drawerLayout;
    /**
     * SYNCHRONIZED means the view model is built only once, on first read, even if several threads
     * read it.
     */
    public final Lazy sideEffectLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ModuleProvider(this, 3));
    public final DrawerStateListener drawerListener = new DrawerStateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleHelper.launchWhenState(this, Lifecycle.State.CREATED, new StateCollector(this, null, 0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so the view model is bound again each time the activity
        // returns to the foreground.
        ArticleHelper.launchWhenStarted(this, new StateCollector(this, null, 1));
        ((SettingsViewModel) this.sideEffectLazy.getValue()).bind(this);
    }
}
