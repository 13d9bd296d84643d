/*
 * One click listener class shared by several ToolbarView buttons, where type picks which
 * ToolbarView action runs.
 */
package app.paywall2;

import android.view.View;

import com.prirador.live.ui._common.ToolbarView;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * 0 back, 1 laneToggleClick callback, 2 settings, 3 lane toggle, 4 search; any other value
     * runs close.
     */
    public final int type;
    public final ToolbarView toolbarView;

    public ToolbarClickListener(ToolbarView toolbarView, int i) {
        this.type = i;
        this.toolbarView = toolbarView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ToolbarView.onBackClick(this.toolbarView);
                return;
            case 1:
                this.toolbarView.laneToggleClick.invoke();
                return;
            case 2:
                ToolbarView.onSettingsClick(this.toolbarView);
                return;
            case 3:
                // Only this branch passes the clicked view on to the toolbar.
                ToolbarView.onLaneToggleClick(this.toolbarView, view);
                return;
            case 4:
                ToolbarView.onSearchClick(this.toolbarView);
                return;
            default:
                ToolbarView.onCloseClick(this.toolbarView);
                return;
        }
    }
}
