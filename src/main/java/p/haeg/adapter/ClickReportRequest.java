/*
 * Builds a report request that posts a click-threshold item to an endpoint assembled from remote
 * config. The outcome is turned into a RequestResult for the base request's callback. Responses
 * parse through HttpDefaultSuccess.fromString, and the request is not cacheable.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

public class ClickReportRequest extends BaseRequest<HttpDefaultSuccess> {
    public final ClickThresholdData.ClickThresholdItem clickThresholdItem;

    public ClickReportRequest(ClickThresholdData.ClickThresholdItem clickThresholdItem, @NonNull AdDataPlaceholder adDataPlaceholder) {
        super(adDataPlaceholder, HttpDefaultSuccess.class, null);
        this.clickThresholdItem = clickThresholdItem;
    }

    @NonNull
    @Override
    public NetworkRequest<HttpDefaultSuccess> buildRequest() {

        // Only "https:" is prefixed and the parts are joined as they are. apiUrl must therefore
        // begin with "//" and end with "/" so the endpoint joins as a path, as the defaults do.
        String requestUrl = "https:"
                + AdMobSession.INSTANCE.getRemoteConfig().getString("apiUrl", "//gw.reports.example/api/")
                + AdMobSession.INSTANCE.getRemoteConfig().getString("reportEndpoint", "report");

        // The body comes from clickThresholdItem alone; the placeholder goes only to the base
        // class.
        return new NetworkRequest<>(HttpMethod.POST, requestUrl, ReportBodyBuilder.build(clickThresholdItem), new ResponseListener<HttpDefaultSuccess>() {

            @Override
            public void onFailure(String requestId, int errorCode, @Nullable String responseString) {
                // The callback can be null, since the constructor passes none to the base class. A
                // failure reports no id or data, and the error code and response text are not
                // passed on.
                if (callback != null) {
                    callback.onResult(RequestResult.FAILURE, null, null);
                }
            }

            @Override
            public void onSuccess(@NonNull String id, @NonNull String adUnitId, @Nullable HttpDefaultSuccess data) {
                if (callback != null) {
                    callback.onResult(RequestResult.SUCCESS, id, data);
                }
            }
        });
    }

    @Nullable
    @Override
    public Class<HttpDefaultSuccess> getResponseClass() {
        return HttpDefaultSuccess.class;
    }

    @Nullable
    @Override
    public mi.l<String, HttpDefaultSuccess> getParser() {
        return HttpDefaultSuccess::fromString;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
