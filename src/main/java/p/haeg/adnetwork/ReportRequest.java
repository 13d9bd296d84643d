package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * A single report POST that is never cached. Its outcome is passed to the callback as SUCCESS or
 * FAILURE.
 */
public class ReportRequest extends AdLoaderCore<ReportResponse> {
    public final boolean blocked;
    public final boolean sampled;
    public final boolean htmlRequest;

    public ReportRequest(boolean blocked, boolean sampled, boolean htmlRequest, @NonNull AdParams params, @Nullable Class<ReportResponse> responseClass, @Nullable AdLoadCallback<ReportResponse> callback) {
        super(params, responseClass, callback);
        this.blocked = blocked;
        this.sampled = sampled;
        this.htmlRequest = htmlRequest;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    @Nullable
    public Class<ReportResponse> responseClass() {
        return ReportResponse.class;
    }

    @Override
    @NonNull
    public ApiRequest<ReportResponse> buildRequest() {
        return new ApiRequest<>(
                HttpMethod.POST,
                "https:" + AdSdkManager.INSTANCE.getConfig().getString(
                        "apiUrl",
                        "//reports.example/api/"
                ) + AdSdkManager.INSTANCE.getConfig().getString(
                        "reportEndpoint",
                        "report"
                ),
                RequestBodyFactory.build(
                        blocked,
                        sampled,
                        htmlRequest
                ),
                new ResponseListener<ReportResponse>() {
                    @Override
                    public void onSuccess(@NonNull String url, @NonNull String responseBody, @Nullable ReportResponse parsed) {
                        AdLoadCallback<ReportResponse> cb = callback;
                        if (cb != null) {
                            cb.onComplete(ResultStatus.SUCCESS, url, parsed);
                        }
                    }

                    @Override
                    public void onError(String url, int code, @Nullable String errorMsg) {
                        // 413 is only sent as a debug event, and every other code is logged. Both
                        // cases then report FAILURE with a null url and response.
                        if (code == 413) {
                            reportTooLarge();
                        } else {
                            AdLogger.log(
                                    ErrorType.REQUEST_FAILED,
                                    "Report Failed, Is Sample: " + sampled + " Is Block: " + blocked +
                                            " is Html Request: " + htmlRequest + " Session duration in seconds: " +
                                            AdIdProvider.INSTANCE.getSessionDuration() +
                                            " Code: " + code + " Message: " + errorMsg, new AdParams(params, params.getReferenceId())
                            );
                        }
                        AdLoadCallback<ReportResponse> cb = callback;
                        if (cb != null) {
                            cb.onComplete(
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
            // Retries only when there is no response error and either a connection error or a 429
            // status occurred.
            boolean result = errorState.getResponseError() == null && (errorState.getConnectionError() != null || errorState.getCode() == 429);
            return result;
        };
    }

    public final void reportTooLarge() {
        // The too-large event is sent only while DEBUG logging is on.
        if (!AdLogger.isLoggable(ErrorType.DEBUG)) {
            return;
        }
        AdParams errorParams = new AdParams("", null);
        String tooLarge = "entity_too_large";
        errorParams.setStatus(tooLarge);
        errorParams.setCode(tooLarge);
        errorParams.setErrorType(ErrorType.DEBUG);
        // Without params, the event carries only the status, code and error type.
        if (params != null) {
            errorParams.setRequestId(params.requestId);
            errorParams.setAdUnitId(params.getAdUnitId());
            errorParams.setAdFormat(params.getAdFormat());
            errorParams.setNetwork(params.getNetwork());
            errorParams.setSessionId(params.getSessionId());
            errorParams.setVersion(params.getVersion());
        }
        // The dispatch result is ignored; its callback does nothing.
        EventHub.getInstance().dispatch(
                new ReportEvent(
                        errorParams,
                        ReportResponse.class,
                        (status, url, response) -> {
                        }
                )
        );
    }
}
