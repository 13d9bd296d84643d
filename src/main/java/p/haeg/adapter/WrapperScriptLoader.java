package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.AbstractAdLoader;
import p.haeg.adnetwork.AdLoadCallback;
import p.haeg.adnetwork.ApiRequest;
import p.haeg.adnetwork.RequestParams;
import p.haeg.adnetwork.RequestType;
import p.haeg.adnetwork.ResponseListener;
import p.haeg.adnetwork.ResultStatus;
import p.haeg.adnetwork.SdkComponents;

/**
 * Fetches the wrapper script from the CDN (the SDK's "wrapperUrl" setting, when one is stored, names another place).
 * There is no parser and no response class, so success passes the raw result through.
 */
public class WrapperScriptLoader extends AbstractAdLoader<Object> {
    public WrapperScriptLoader(@Nullable RequestParams placeholder, @Nullable Class<Object> responseClass, @Nullable AdLoadCallback<Object> responseCallback) {
        super(placeholder, responseClass, responseCallback);
    }

    @NonNull
    @Override
    public ApiRequest<Object> buildRequest() {
        return new ApiRequest<>(
                RequestType.GET,
                SdkComponents.INSTANCE.getRemoteSettings().getString("wrapperUrl", "https://cdn.example/sdk/v1/sdk.min.js"),
                new ResponseListener<Object>() {
                    @Override
                    public void onError(String url, int code, @Nullable String msg) {
                        // The failure is reported under "Wrapper" with the "ge_sdk_w_exist" key
                        // before the callback runs.
                        logConfigFailure("Wrapper", "ge_sdk_w_exist", code, msg);
                        if (getCallback() != null) {
                            // On failure the second callback argument carries error text with the
                            // code and message instead of the answer.
                            getCallback().onResult(ResultStatus.FAILURE, "\nError Code: " + code + ", message: " + msg, null);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull String body, @NonNull String requestType, @Nullable Object out) {
                        if (getCallback() != null) {
                            getCallback().onResult(ResultStatus.SUCCESS, body, out);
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
    public Function1<String, Object> getCachePolicy() {
        return null;
    }

    @Override
    public boolean isCacheable() {
        // true, as for the SDK's other config downloads (the base's flag; nothing reads it).
        return true;
    }
}
