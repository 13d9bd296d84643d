/*
 * Shows a page's fullscreen custom view over the whole activity window and undoes it afterwards.
 * onShowCustomView adds the view to the decor view, hides the status bar and allows rotation in
 * any sensor direction. It saves the view, the WebView callback and the prior requested
 * orientation in fields that onHideCustomView later reads to reverse each step. Every method casts
 * the context to Activity and the decor view to FrameLayout, so the client must be built with an
 * Activity.
 */
package app.paywall2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.prirador.live.R;

public final class FullscreenChromeClient extends WebChromeClient {
    public final Context context;
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * Captured in onShowCustomView and put back by onHideCustomView.
     */
    private int originalOrientation;

    public FullscreenChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        // Leaves fullscreen before the window closes, so the bars and orientation are restored and
        // no custom view stays on the decor view.
        onHideCustomView();
        super.onCloseWindow(webView);
    }

    @Override
    public final void onHideCustomView() {
        Window window = ((Activity) this.context).getWindow();
        WindowInsetsControllerCompat insetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        View decorView = window.getDecorView();
        ((FrameLayout) decorView).removeView(this.customView);
        this.customView = null;
        insetsControllerCompat.show(WindowInsetsCompat.Type.statusBars());
        ((Activity) this.context).setRequestedOrientation(this.originalOrientation);
        CustomViewCallback customViewCallback = this.customViewCallback;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Cleared after notifying, so a later hide does not report the same view twice.
        this.customViewCallback = null;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while one view is visible only closes the current view. The new
        // view is dropped and its callback is told it is hidden.
        if (this.customView != null) {
            onHideCustomView();
            callback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        Window window = ((Activity) this.context).getWindow();
        WindowInsetsControllerCompat insetsControllerCompat = WindowCompat.getInsetsController(window, view);
        this.customView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.pure_black));
        // Read before the orientation switch below; otherwise hide would restore the fullscreen
        // setting.
        this.originalOrientation = ((Activity) this.context).getRequestedOrientation();
        this.customViewCallback = callback;
        View decorView = window.getDecorView();
        ((FrameLayout) decorView).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Lets a swipe show the hidden bars for a short time.
        insetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        insetsControllerCompat.hide(WindowInsetsCompat.Type.statusBars());
        ((Activity) this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
