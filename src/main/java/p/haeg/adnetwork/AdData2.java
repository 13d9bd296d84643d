package p.haeg.adnetwork;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** The ad a WebViewController follows: where it is shown, its view, and its load. */
public interface AdData2 {
    @Nullable
    String getLocation();

    /** The view the ad renders in; a banner's web views are added to it. */
    @Nullable
    ViewGroup getView();

    boolean isAttached();

    void onAdLoaded(@Nullable Object adView);
}
