/*
 * Sends one report about an ad's response as a POST that is never cached, and passes the result to
 * the loader's callback. buildRequest joins a base URL and endpoint name from remote settings and
 * attaches body(), which combines the ad's params with the three report flags. On success the
 * parsed reply goes to the callback as SUCCESS. On error, HTTP 413 goes to reportTooLarge and any
 * other code is logged with the flags, session duration and message; in both cases the callback
 * then gets FAILURE. retryPolicy asks for another attempt only on connection errors or HTTP 429.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;

import kotlin.jvm.functions.Function1;

import p.haeg.adapter.AdLogger;
import p.haeg.adapter.HttpDefaultSuccess;

public class ReportRequest extends AdLoaderCore<HttpDefaultSuccess> {
    /** The ad's response the report is of (the loader's params, as this request reads them). */
    @NonNull
    protected final ExtractorParams params;
    /**
     * The three flags are passed into RequestBodyFactory.build and printed in the failure log as
     * "Is Block", "Is Sample" and "is Html Request".
     */
    public final boolean blocked;
    public final boolean sampled;
    public final boolean htmlRequest;

    public ReportRequest(boolean blocked, boolean sampled, boolean htmlRequest, @NonNull ExtractorParams params, @Nullable Class<HttpDefaultSuccess> responseClass, @Nullable AdLoadCallback<HttpDefaultSuccess> callback) {
        super(params, responseClass, callback);
        this.params = params;
        this.blocked = blocked;
        this.sampled = sampled;
        this.htmlRequest = htmlRequest;
    }

    @Override
    public boolean isCacheable() {
        // Reports opt out of the loader's caching, so each one is built and sent on its own.
        return false;
    }

    @Override
    @Nullable
    public Class<HttpDefaultSuccess> getResponseClass() {
        // Fixed to HttpDefaultSuccess whatever class was given to the constructor.
        return HttpDefaultSuccess.class;
    }

    /** The report's body: the ad's response, with what kind of report it is. */
    @NonNull
    protected JsonConvertible body() {
        return RequestBodyFactory.build(params, blocked, sampled, htmlRequest);
    }

    @Override
    @Nullable
    public Function1<String, HttpDefaultSuccess> getCachePolicy() {
        // Parses a raw reply string into HttpDefaultSuccess.
        return HttpDefaultSuccess::fromString;
    }

    @Override
    @NonNull
    public ApiRequest<HttpDefaultSuccess> buildRequest() {
        // An "apiUrl" with its own scheme (the local backend's plain http) is taken as it stands.
        String apiUrl = SdkComponents.INSTANCE.getRemoteSettings().getString(
                        "apiUrl",
                        "//reports.example/api/"
                );
        // A base starting with "//" gets "https:" in front, and the endpoint name (default
        // "report") is appended with no separator, so the base must end with its own slash.
        return new ApiRequest<>(
                RequestType.POST,
                (apiUrl.startsWith("//") ? "https:" : "") + apiUrl + SdkComponents.INSTANCE.getRemoteSettings().getString(
                        "reportEndpoint",
                        "report"
                ),
                body(),
                new ResponseListener<HttpDefaultSuccess>() {
                    @Override
                    public void onResponse(@NonNull String url, @NonNull String responseBody, @Nullable HttpDefaultSuccess parsed) {
                        // Read into a local once, so the null check and the call use the same
                        // reference.
                        AdLoadCallback<HttpDefaultSuccess> cb = callback;
                        if (cb != null) {
                            cb.onResult(ResultStatus.SUCCESS, url, parsed);
                        }
                    }

                    @Override
                    public void onError(String url, int code, @Nullable String errorMsg) {
                        // A 413 sends a separate debug event instead of the error log; the
                        // callback below still gets FAILURE either way.
                        if (code == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                            reportTooLarge();
                        } else {
                            AdLogger.report(
                                    ErrorType.REQUEST_FAILED,
                                    "Report Failed, Is Sample: " + sampled + " Is Block: " + blocked +
                                            " is Html Request: " + htmlRequest + " Session duration in seconds: " +
                                            AdIdProvider.INSTANCE.getSessionDuration() +
                                            " Code: " + code + " Message: " + errorMsg, new ExtractorParams(params, params.getImpressionId())
                            );
                        }
                        // Both error branches end here, and the callback gets neither a URL nor a
                        // parsed body.
                        AdLoadCallback<HttpDefaultSuccess> cb = callback;
                        if (cb != null) {
                            cb.onResult(
                                    ResultStatus.FAILURE,
                                    null,
                                    null
                            );
                        }
                    }
                }
        );
    }

    @Override
    @Nullable
    public Function1<ErrorState, Boolean> retryPolicy() {
        return (errorState) -> {
            // Example: a reply with a response error never retries; with no response error, a
            // connection error or HTTP 429 retries and a plain 500 does not.
            return errorState.getResponseError() == null && (errorState.getConnectionError() != null || errorState.getCode() == 429);
        };
    }

    public final void reportTooLarge() {
        // Nothing is sent unless DEBUG logging is on.
        if (!AdLogger.isLoggable(ErrorType.DEBUG)) {
            return;
        }
        // The event carries only identifying fields copied from the ad's params, with status and
        // code both "entity_too_large", and not the report body that was rejected.
        ExtractorParams errorParams = new ExtractorParams("", null);
        String tooLarge = "entity_too_large";
        errorParams.setStatus(tooLarge);
        errorParams.setCode(tooLarge);
        errorParams.setErrorType(ErrorType.DEBUG);
        if (params != null) {
            errorParams.setImpressionId(params.getImpressionId());
            errorParams.setAdUnitId(params.getAdUnitId());
            errorParams.setAdFormat(params.getAdFormat());
            errorParams.setAdNetwork(params.getAdNetwork());
            errorParams.setSessionId(params.getSessionId());
            errorParams.setSdkVersion(params.getSdkVersion());
        }
        // The no-op callback means the outcome of this event is ignored.
        RequestDispatcher.getInstance().enqueue(
                new ReportEvent(
                        errorParams,
                        HttpDefaultSuccess.class,
                        (status, url, response) -> {
                        }
                )
        );
    }
}
