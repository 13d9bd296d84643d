package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * Loader for the SDK configuration.
 * <p>
 * Fetches SDK configuration from the remote server and delivers
 * the raw response to the callback.
 *
 * @see AbstractAdLoader
 */
public class SdkConfigRequest extends AbstractAdLoader<Object> {

    public SdkConfigRequest(@NonNull RequestParams params,
                            @Nullable Class<Object> responseClass,
                            @Nullable AdLoadCallback<Object> callback) {
        super(params, responseClass, callback);
    }

    @Override
    public @Nullable Function1<String, Object> getCachePolicy() {
        return null;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Nullable
    @Override
    public Class<Object> getResponseClass() {
        // Always null, so the responseClass passed to the constructor is not reported from here.
        return null;
    }

    @Override
    public @NonNull ApiRequest<Object> buildRequest() {
        // The scheme, base URL and endpoint come from remote config, with built-in defaults when a
        // key is missing. "/v10" is added only when the V10 flag is set, and "/android" is always
        // passed.
        // An "apiUrl" with its own scheme (the local backend's plain http) is taken as it stands.
        String apiUrl = SdkComponents.INSTANCE.getRemoteSettings().getString("apiUrl", "//gw.adconfig.example/api/");
        return new ApiRequest<>(
                RequestType.GET,
                new StringBuilder(apiUrl.startsWith("//") ? "https:" : "")
                                .append(apiUrl)
                                .append(SdkComponents.INSTANCE.getRemoteSettings().getString("sdkConfigEndpoint", "sdk_config"))
                        .append(AdNetworkProtocolRegistry.INSTANCE.isV10Api() ? "/v10" : "").append("/android").toString(),
                new ResponseListener<Object>() {
                    @Override
                    public void onError(String event, int errorCode, @Nullable String message) {
                        // The failure is logged before the callback check, so it is recorded even
                        // when no callback was given.
                        logConfigFailure("SDK Config", "ge_sdk_c_exist", errorCode, message);
                        if (getCallback() != null) {
                            // A null message prints as "null". For example, code 404 with message
                            // "Not Found" gives "\nError Code: 404, message: Not Found".
                            getCallback().onResult(ResultStatus.FAILURE,
                                    "\nError Code: " + errorCode + ", message: " + message,
                                    null);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull String responseString,
                                           @NonNull String responseType,
                                           @Nullable Object parsedResponse) {
                        if (getCallback() != null) {
                            getCallback().onResult(ResultStatus.SUCCESS, responseString, parsedResponse);
                        }
                    }
                }
        );
    }

    /**
     * The flag is read at call time, so this can disagree with the URL of a request built earlier.
     */
    public boolean usesV10Api() {
        return AdNetworkProtocolRegistry.INSTANCE.isV10Api();
    }


}
