// Stand-in for an internal class of the Google Mobile Ads SDK (obfuscated name, no public counterpart) that the Application calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class bk_2 {
    public static final bk_2 oc = new bk_2();

    public static void a(Context context) {
    }
}
