package com.google.android.gms.internal.ads;

public abstract class ll1 {

    /**
     * Static initializers run in textual order, so this is built before the block below forces tk1
     * initialization.
     */
    public static final pj1 a = new pj1(5, (byte) 0);

    static {
        // Reading the field forces tk1 to be initialized.
        int forcedInit = tk1.a;
    }
}
