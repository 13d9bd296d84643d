/*
 * Mirrors the drawer's open or closed state into the activity's DrawerViewModel. It reads the view
 * model through the activity's lazy, so the first drawer event builds it if nothing has yet.
 */
package app.sync;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.drawer.DrawerViewModel;

public final class DrawerStateListener implements DrawerLayout.DrawerListener {
    public final BaseDrawerActivity activity;

    public DrawerStateListener(BaseDrawerActivity baseDrawerActivity) {
        this.activity = baseDrawerActivity;
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public final void onDrawerClosed(View drawerView) {
        ((DrawerViewModel) this.activity.drawerStateLazy.getValue()).setDrawerOpen(false);
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public final void onDrawerOpened(View drawerView) {
        ((DrawerViewModel) this.activity.drawerStateLazy.getValue()).setDrawerOpen(true);
    }

    /**
     * Slide and state-change events are ignored, so a drawer that is partly dragged keeps the last
     * open or closed value.
     */
    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public final void onDrawerSlide(View drawerView, float f) {
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public final void onDrawerStateChanged(int newState) {
    }
}
