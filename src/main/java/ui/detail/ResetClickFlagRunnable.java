/*
 * Runnable that clears a DetailTextView's linkSpanEnabled flag, letting its link spans accept taps
 * again.
 */
package ui.detail;

import com.prirador.live.ui.article.ui.elements.DetailTextView;

public final class ResetClickFlagRunnable implements Runnable {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final DetailTextView view;

    public ResetClickFlagRunnable(DetailTextView detailTextView, int i) {
        this.kind = i;
        this.view = detailTextView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind does the same thing. DetailLinkSpan posts kinds 1 to 3 about 500 ms after a
        // tap.
        switch (this.kind) {
            case 0:
                this.view.linkSpanEnabled = false;
                break;
            case 1:
                this.view.linkSpanEnabled = false;
                break;
            case 2:
                this.view.linkSpanEnabled = false;
                break;
            default:
                this.view.linkSpanEnabled = false;
                break;
        }
    }
}
