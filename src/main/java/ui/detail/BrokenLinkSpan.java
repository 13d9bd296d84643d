/*
 * Click span whose tap passes one fixed message to wn.e.a.e. Both branches of the kind switch make
 * the same call, so the kind chosen at construction does not change what a click does.
 */
package ui.detail;

import android.text.style.ClickableSpan;
import android.view.View;

public final class BrokenLinkSpan extends ClickableSpan {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;

    public BrokenLinkSpan(int i) {
        this.kind = i;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(final View widget) {
        // Case 0 and every other kind run identical code.
        switch (this.kind) {
            case 0:
                wn.e.a.e("Clicked broken link.");
                break;
            default:
                wn.e.a.e("Clicked broken link.");
                break;
        }
    }
}
