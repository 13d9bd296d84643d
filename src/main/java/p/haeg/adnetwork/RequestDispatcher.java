package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * Sends the SDK's report requests: each on the {@link TaskScheduler}'s thread, over the SDK's HTTP task
 * ({@link HttpRequestTask}) as {@link EndPointExecutor} sends the config's, and tells its response listener the
 * outcome. A failed send is sent again, a second later, while the request's retry policy asks for it (at most
 * {@link #MAX_SENDS} sends).
 */
public final class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    static final int MAX_SENDS = 3;
    private static final long RETRY_DELAY_MILLIS = 1000;

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    /** Sends the request in the background; a disabled one is not sent. */
    public void enqueue(@Nullable AdLoaderCore<?> request) {
        if (request == null || !request.isEnabled()) {
            return;
        }
        TaskScheduler.getInstance().submit(() -> send(request));
    }

    private <T> void send(AdLoaderCore<T> request) {
        ApiRequest<T> apiRequest = request.buildRequest();
        MappedResult<T> result = new HttpRequestTask<>(apiRequest, request.getResponseClass(), request.getCachePolicy()).call();
        if (result != null && result.isSuccess()) {
            apiRequest.getResponseParser().onResponse(result.getBody(), apiRequest.getTypeName(), result.getResult());
            return;
        }
        request.onFailure();
        int code = result != null ? result.getStatusCode() : -1;
        String body = result != null ? result.getBody() : null;
        Function1<ErrorState, Boolean> retry = request.retryPolicy();
        if (retry != null && request.getFailureCount() < MAX_SENDS
                && retry.invoke(new ErrorState(code, result == null ? "no answer" : null, null, request.getFailureCount()))) {
            TaskScheduler.getInstance().submit(() -> send(request), RETRY_DELAY_MILLIS);
            return;
        }
        apiRequest.getResponseParser().onError(apiRequest.getUrl(), code, body);
    }
}
