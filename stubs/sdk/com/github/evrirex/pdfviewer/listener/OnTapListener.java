// Stand-in for the PDF viewer library's tap listener (outside code the registry does not serve).
package com.github.evrirex.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    /** Returns true when the tap was handled. */
    boolean onTap(MotionEvent e);
}
