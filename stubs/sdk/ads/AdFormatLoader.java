// Stand-in for the Google Mobile Ads SDK start-up internals that the Application calls (not served by the registry): starts nothing, serves no ad.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;

public final class AdFormatLoader {
    private final AdFormat format;

    public AdFormatLoader(Context context, AdFormat format) {
        this.format = format;
    }

    public AdFormat getFormat() {
        return format;
    }
}
