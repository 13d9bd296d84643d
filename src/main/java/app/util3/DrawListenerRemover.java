/*
 * On each global layout of the stored view, unregisters the stored DrawOnceListener from that
 * view's ViewTreeObserver. The draw listener is therefore detached from a layout callback rather
 * than from inside its own onDraw.
 */
package app.util3;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawOnceListener drawListener;
    public final View view;

    public DrawListenerRemover(DrawOnceListener drawOnceListener, View view) {
        this.drawListener = drawOnceListener;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnDrawListener(this.drawListener);
    }
}
