/*
 * Dispatches toolbar button clicks to one of six static ToolbarView handlers, so a single listener
 * class can serve every button.
 */
package app.metering.ui;

import android.view.View;

import com.prirador.live.ui._common.ToolbarView;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int selector;
    public final ToolbarView view;

    public ToolbarClickListener(ToolbarView toolbarView, int i) {
        this.selector = i;
        this.view = toolbarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mapping: 0 close, 1 lane toggle, 2 settings, 3 refresh, 4 search; any other value, for
        // example 5 or 9, reaches handleBin. Each handler gets the toolbar and the clicked view.
        switch (this.selector) {
            case 0:
                ToolbarView.handleClose(this.view, view);
                return;
            case 1:
                ToolbarView.handleLaneToggle(this.view, view);
                return;
            case 2:
                ToolbarView.handleSettings(this.view, view);
                return;
            case 3:
                ToolbarView.handleRefreshClick(this.view, view);
                return;
            case 4:
                ToolbarView.handleSearch(this.view, view);
                return;
            default:
                ToolbarView.handleBin(this.view, view);
                return;
        }
    }
}
