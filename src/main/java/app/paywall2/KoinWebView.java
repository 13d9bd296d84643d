/*
 * WebView base that gets its AuthWebViewModel lazily, installs a BaseWebViewClient built from that
 * model, and adds a consent query parameter to every URL it loads.
 */
package app.paywall2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.auth.AuthWebViewModel;
import app.di.ModuleProvider;
import com.prirador.live.ui._common.HbWebView;
import com.prirador.live.util.extensions.StringExtensionsKt;

public abstract class KoinWebView extends WebView implements zm.a_2 {


    /**
     * Stored as Object and cast to kotlin.Lazy on each read; SYNCHRONIZED mode lets only one
     * thread create the model.
     */
    public final Object lazyViewModel;

    public KoinWebView(Context context, AttributeSet attributeSet){
        super(context, attributeSet,0);
        // The cast to HbWebView means any subclass that is not an HbWebView fails here with
        // ClassCastException.
        this.lazyViewModel =   jh.a_2.c(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ModuleProvider((HbWebView) this,5));
        // Calling getViewModel here creates the lazy model during construction rather than on
        // first use.
        setWebViewClient(new BaseWebViewClient(context,this.getViewModel()));
    }

    @Override
    public ym.a_2 getKoin(){
        return com.bumptech.glide.e.n();
    }

    public final AuthWebViewModel getViewModel() {
        return (AuthWebViewModel) ((kotlin.Lazy) lazyViewModel).getValue();
    }

    @Override
    public void loadUrl(String url) {
        // The result is discarded; the call only makes sure the model exists before loading.
        this.getViewModel();
        // Each URL passes through appendQueryParameter with the pair _sp_pass_consent=true before
        // the WebView loads it.
        url = StringExtensionsKt.appendQueryParameter(url, "_sp_pass_consent", "true");
        super.loadUrl(url);

    }

}
