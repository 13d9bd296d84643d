package p.haeg.adnetwork;

import android.webkit.ValueCallback;

import java.util.function.Consumer;

/** Hands what a script evaluated in an ad's web view answers (WebView.evaluateJavascript) to its receiver. */
public final class JsValueCallback<T> implements ValueCallback<T> {
    private final Consumer<T> receiver;

    public JsValueCallback(Consumer<T> receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceiveValue(T value) {
        receiver.accept(value);
    }
}
