/*
 * Posts an ad report whose body is built from the placeholder using the blocked, sample and
 * HTML-request flags. The request needs no auth, and any response body parses to an empty
 * HttpDefaultSuccess. On failure, a 413 status sends a rate-limited debug event carrying the ad's
 * identity instead of the usual failure event. In both failure cases the callback then gets
 * FAILURE, while success gives it the URL and the parsed result.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Request that posts an ad report to the configured report endpoint.
 */
public class ReportRequest extends BaseRequest<HttpDefaultSuccess> {
    /**
     * These three flags shape the report body and are repeated in the failure event text.
     */
    public final boolean blocked;
    public final boolean sample;
    public final boolean htmlRequest;

    public ReportRequest(
            boolean blocked, boolean sample, boolean htmlRequest,
            @NonNull AdDataPlaceholder adDataPlaceholder,
            @Nullable Class<HttpDefaultSuccess> responseClass,
            @Nullable RequestCallback<HttpDefaultSuccess> responseCallback
    ) {
        super(adDataPlaceholder, responseClass, responseCallback);
        this.blocked = blocked;
        this.sample = sample;
        this.htmlRequest = htmlRequest;
    }

    @Override
    @Nullable
    public mi.l<String, HttpDefaultSuccess> createParser() {
        // The body is ignored; success carries only a new, empty HttpDefaultSuccess.
        return body -> new HttpDefaultSuccess();
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    @NonNull
    public NetworkRequest<HttpDefaultSuccess> buildRequest() {
        // The URL is "https:" followed by the remote config's apiUrl and then its reportEndpoint
        // value, each with a built-in default. apiUrl therefore supplies the leading slashes and
        // the trailing slash.
        return new NetworkRequest<>(
                HttpMethod.POST,
                "https:" + SdkServices.instance.getRemoteConfig().getString("apiUrl", "//gateway.example/api/") + SdkServices.instance.getRemoteConfig().getString("reportEndpoint", "report"),
                placeholder.buildReportBody(blocked, sample, htmlRequest),
                new ResponseListener<HttpDefaultSuccess>() {
                    @Override
                    public void onFailure(String url, int code, @Nullable String msg) {
                        // 413 is the HTTP status for a payload that is too large, so that case
                        // gets its own debug event.
                        if (code == 413) {
                            sendEntityTooLargeEvent();
                        } else {
                            // The event carries a copy of the placeholder with its ad data, plus
                            // the session duration, status code and message.
                            AdEvents.sendEvent(AdSourceType.REQUEST_FAILED, "Report Failed, Is Sample: " + sample + " Is Block: " + blocked
                                    + " is Html Request: " + htmlRequest
                                    + " Session duration in seconds: " + IdGenerator.instance.getSessionDurationSeconds()
                                    + " Code: " + code + " Message: " + msg, new AdDataPlaceholder(placeholder, placeholder.getAdData()));
                        }
                        // The callback is optional; without one, only the events above record the
                        // failure.
                        if (callback != null) {
                            callback.onResult(RequestResult.FAILURE, null, null);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String url, @NonNull String rawRequest, @Nullable HttpDefaultSuccess out) {
                        if (callback != null) {
                            callback.onResult(RequestResult.SUCCESS, url, out);
                        }
                    }
                });
    }

    @Nullable
    @Override
    public Class<HttpDefaultSuccess> getResponseClass() {
        return HttpDefaultSuccess.class;
    }

    public final void sendEntityTooLargeEvent() {
        // Nothing is sent while debug events are over their rate limit.
        if (!AdEvents.isWithinRates(AdSourceType.DEBUG)) {
            return;
        }

        // The new placeholder is named and labelled entity_too_large. When this request has a
        // placeholder, that placeholder's label replaces the default one and its SDK, format,
        // unit, mediation and network fields are copied.
        AdDataPlaceholder adDataPlaceholder = new AdDataPlaceholder("", null);
        adDataPlaceholder.setName("entity_too_large");
        adDataPlaceholder.setLabel("entity_too_large");
        adDataPlaceholder.setSourceType(AdSourceType.DEBUG);

        if (this.placeholder != null) {
            adDataPlaceholder.setAdSdk(this.placeholder.adSdk);
            adDataPlaceholder.setLabel(this.placeholder.getLabel());
            adDataPlaceholder.setAdFormat(this.placeholder.getAdFormat());
            adDataPlaceholder.setAdUnitId(this.placeholder.getAdUnitId());
            adDataPlaceholder.setMediationSdk(this.placeholder.getMediationSdk());
            adDataPlaceholder.setNetworkName(this.placeholder.getNetworkName());
        }

        // The result callback is empty, so the outcome of the debug request is not observed.
        EventBus.getInstance().submit(new DebugEventRequest(adDataPlaceholder, HttpDefaultSuccess.class, (res, oRes, provider) -> {
        }));
    }
}
