package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * One of the SDK's requests as EndPointExecutor runs it: the ApiRequest it builds, the type its answer maps to, the
 * callback told the outcome, how many of its runs failed, and whether a failed one is sent again.
 */
public abstract class AdLoaderCore<T> {
    @NonNull
    protected final RequestParams params;
    @Nullable
    protected final Class<T> responseClass;
    @Nullable
    protected AdLoadCallback<T> callback;
    protected int failureCount;

    protected AdLoaderCore(@NonNull RequestParams params, @Nullable Class<T> responseClass,
                           @Nullable AdLoadCallback<T> callback) {
        this.params = params;
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @NonNull
    public abstract ApiRequest<T> buildRequest();

    /** Maps the answer's body to T; null leaves it unmapped. */
    @Nullable
    public abstract Function1<String, T> getCachePolicy();

    public abstract boolean isCacheable();

    @Nullable
    public Class<T> getResponseClass() {
        return responseClass;
    }

    @Nullable
    public AdLoadCallback<T> getCallback() {
        return callback;
    }

    public boolean isEnabled() {
        return params.getEnabled();
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void onFailure() {
        failureCount++;
    }

    /** Whether a failed send is sent again (RequestDispatcher asks); null: never. */
    @Nullable
    public Function1<ErrorState, Boolean> retryPolicy() {
        return null;
    }
}
