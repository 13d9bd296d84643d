/*
 * Listens to fragment lifecycle callbacks for the main activity. Each time a fragment is attached
 * or detached, it passes a message naming the fragment class to wn.e.a.d and then re-applies the
 * activity's UI mode state through MainActivity.applyUiModeState.
 */
package app.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirador.live.MainActivity;

public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    public final MainActivity activity;

    public FragmentLifecycleLogger(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
        // The superclass callback runs first, before the message and the UI mode update.
        super.onFragmentAttached(fragmentManager, fragment, context);
        wn.e.a.d("Fragment Attached: " + fragment.getClass().getSimpleName());
        MainActivity.applyUiModeState(this.activity);
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentDetached(fragmentManager, fragment);
        wn.e.a.d("Fragment Detached: " + fragment.getClass().getSimpleName());
        MainActivity.applyUiModeState(this.activity);
    }
}
