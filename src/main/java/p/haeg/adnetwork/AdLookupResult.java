/*
 * Holds the outcome of one ad lookup: a fixed success flag, SDK kind and source set at
 * construction, plus a data payload that stays null until setData is called.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import p.haeg.adapter.AdObjectType;

public class AdLookupResult {

    public final boolean success;
    @NonNull
    public final AdObjectType adSdk;
    @Nullable
    public Object data;
    @NonNull
    public final Object source;

    public AdLookupResult(boolean success, @NonNull AdObjectType adSdk, @NonNull Object source) {
        this.success = success;
        this.adSdk = adSdk;
        this.source = source;
    }

    @NonNull
    public Object getSource() {
        return source;
    }

    @Nullable
    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(@Nullable Object data) {
        this.data = data;
    }

}
