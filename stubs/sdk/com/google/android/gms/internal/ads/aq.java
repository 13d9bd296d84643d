// Stand-in for an internal class of the Google Mobile Ads SDK (obfuscated name, no public counterpart) that the Application calls.
package com.google.android.gms.internal.ads;

public final class aq {
}
