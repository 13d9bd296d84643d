// Stand-in for an internal class of the Google Mobile Ads SDK (obfuscated name, no public counterpart) that the Application calls.
package com.google.android.gms.internal.ads;

public final class cl_2 {
    public static final cl_2 a = new cl_2();
    public static final cl_2 b = new cl_2();

    /** The flag's value: off. */
    public Object r() {
        return Boolean.FALSE;
    }
}
