/*
 * Flow collector for HbWebViewActivity, with the branch picked by type. Type 0 reads toolbar state
 * and exits on a close or back flag. Type 1 switches visibility between the compose error view and
 * the web view. Any other type opens MainActivity for every emitted value. Each branch returns
 * Unit at once, never suspends and does not use the continuation.
 */
package app.paywall2;

import android.content.Intent;

import com.prirador.live.MainActivity;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui._common.HbWebView;
import com.prirador.live.ui._common.HbWebViewActivity;
import com.prirador.live.util.extensions.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import toolbar.ToolbarState;
import webview.ContentState;
import webview.ErrorState;
import webview.PurposeGrants;

public final class WebViewEventCollector implements FlowCollector {
    public final int type;
    public final HbWebViewActivity activity;

    public WebViewEventCollector(HbWebViewActivity hbWebViewActivity, int i) {
        this.type = i;
        this.activity = hbWebViewActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        HbWebViewActivity hbWebViewActivity = this.activity;
        switch (i) {
            case 0:
                ToolbarState toolbarState = (ToolbarState) obj;
                // Close is checked first; if both flags are set, the exit runs only once.
                if (toolbarState.onCloseClicked) {
                    int stability = HbWebViewActivity.stability;
                    // onExit is called before finish, so navigation bookkeeping runs while the
                    // activity is still alive.
                    hbWebViewActivity.getNavigationHelper().onExit();
                    hbWebViewActivity.finish();
                } else if (toolbarState.onBackClicked) {
                    int stability = HbWebViewActivity.stability;
                    hbWebViewActivity.getNavigationHelper().onExit();
                    hbWebViewActivity.finish();
                }
                return unit;
            case 1:
                PurposeGrants purposeGrants = (PurposeGrants) obj;
                // Each view gets whether the state has its type; a state that is neither
                // ErrorState nor ContentState passes false to both views.
                ViewExtensionsKt.showIf((HbComposeView) hbWebViewActivity.getBinding().composeView, purposeGrants instanceof ErrorState);
                ViewExtensionsKt.showIf((HbWebView) hbWebViewActivity.getBinding().webView, purposeGrants instanceof ContentState);
                return unit;
            default:
                // Starts MainActivity without finishing this activity, and the emitted value is
                // ignored.
                hbWebViewActivity.startActivity(new Intent(hbWebViewActivity, MainActivity.class));
                return unit;
        }
    }
}
