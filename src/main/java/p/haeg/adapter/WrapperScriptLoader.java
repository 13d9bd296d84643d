package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fetches the wrapper script from a fixed CDN URL. There is no parser and no response class, so
 * success passes the raw result through.
 */
public class WrapperScriptLoader extends CdnRequest<Object> {
    public WrapperScriptLoader(@Nullable AdDataPlaceholder placeholder, @Nullable Class<Object> responseClass, @Nullable RequestCallback<Object> responseCallback) {
        super(placeholder, responseClass, responseCallback);
    }

    @NonNull
    @Override
    public NetworkRequest<Object> buildRequest() {
        return new NetworkRequest<>(
                HttpMethod.GET,
                "https://cdn.example/sdk/v1/sdk.min.js",
                new ResponseListener<Object>() {
                    @Override
                    public void onFailure(String url, int code, @Nullable String msg) {
                        // The failure is reported under "Wrapper" with the "ge_sdk_w_exist" key
                        // before the callback runs.
                        reportFailure("Wrapper", "ge_sdk_w_exist", code, msg);
                        if (getCallback() != null) {
                            // On failure the second callback argument carries error text with the
                            // code and message instead of a URL.
                            getCallback().onResult(RequestResult.FAILURE, "\nError Code: " + code + ", message: " + msg, null);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String url, @NonNull String rawRequest, @Nullable Object out) {
                        if (getCallback() != null) {
                            getCallback().onResult(RequestResult.SUCCESS, url, out);
                        }
                    }
                }
        );
    }

    @Nullable
    @Override
    public Class<Object> getResponseClass() {
        return null;
    }

    @Nullable
    @Override
    public mi.l<String, Object> createParser() {
        return null;
    }

    @Override
    public boolean requiresAuth() {
        // This request requires auth, unlike ReportRequest.
        return true;
    }
}
