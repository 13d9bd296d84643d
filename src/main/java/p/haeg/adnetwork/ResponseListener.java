package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Told the outcome of an ApiRequest: the answer (raw, its request type, mapped) or the failure's code and body. */
public interface ResponseListener<T> {
    void onResponse(@NonNull String rawResponse, @NonNull String responseType, @Nullable T parsedResponse);

    void onError(@Nullable String event, int errorCode, @Nullable String message);
}
