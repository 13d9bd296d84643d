package p.haeg.adnetwork;

import android.net.Uri;

import androidx.annotation.Nullable;

/** What happens to the ad whose web view a WebViewController follows: it closes, its web view loads a URL, it times out. */
public interface ControllerListener {
    void onAdClosed(@Nullable ActionTask closeTask);

    void onUri(@Nullable Uri uri);

    void onUrl(@Nullable String url);

    void onTimeoutEvent();
}
