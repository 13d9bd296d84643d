/*
 * Batchable POST request for event reports that relays the outcome to an optional RequestCallback:
 * SUCCESS with the original URL and parsed body, or FAILURE with both null. The endpoint is
 * assembled on every buildRequest from the apiUrl and evEndpoint config strings, so a config
 * change applies to the next build.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventReportRequest extends BaseRequest<HttpDefaultSuccess> {


    public EventReportRequest(@NonNull AdDataPlaceholder data, @Nullable Class<HttpDefaultSuccess> dataClass, @Nullable RequestCallback<HttpDefaultSuccess> callback) {
        super(data, dataClass, callback);
    }

    @Override
    public boolean isBatchable() {
        return true;
    }

    @Override
    public @NonNull NetworkRequest<HttpDefaultSuccess> buildRequest() {
        // URL = "https:" + apiUrl + evEndpoint, each read from config with a built-in default when
        // the key is absent.
        return new NetworkRequest<>(
                HttpMethod.POST,
                "https:" + SdkServices.INSTANCE.getConfig().getString("apiUrl", "//gw.adservice.example/api/") + SdkServices.INSTANCE.getConfig().getString("evEndpoint", "event"),
                RequestHeaders.defaults(),
                new ResponseListener<>() {
                    @Override
                    public void onFailure(String url, int responseCode, @Nullable String message) {
                        // Without a callback, the failure (response code and message included) is
                        // dropped.
                        if (callback != null) {
                            callback.onResult(RequestResult.FAILURE, null, null);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String originalUrl, @NonNull String requestUrl, @Nullable HttpDefaultSuccess data) {
                        if (callback != null) {
                            callback.onResult(RequestResult.SUCCESS, originalUrl, data);
                        }
                    }
                }
        );
    }

    @Override
    public @Nullable mi.l<String, HttpDefaultSuccess> getParser() {
        return new CacheSpec.CacheSizeSpec(2);
    }

    @Override
    public @Nullable Class<HttpDefaultSuccess> getDataClass() {
        // Always returns HttpDefaultSuccess, whatever dataClass was passed to the constructor.
        return HttpDefaultSuccess.class;
    }

}
