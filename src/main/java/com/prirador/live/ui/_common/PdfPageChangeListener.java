/*
 * Holds one PdfStreamActivity and, on each page callback, passes that activity and the received
 * page index to RenderPdfCoroutine.onPageChanged.
 */
package com.prirador.live.ui._common;

import a2.a_2;

public final class PdfPageChangeListener implements a_2 {
    public final PdfStreamActivity activity;

    public PdfPageChangeListener(PdfStreamActivity activity) {
        this.activity = activity;
    }

    @Override // a2.a_2
    public final void a(int i) {
        RenderPdfCoroutine.onPageChanged(this.activity, i);
    }
}
