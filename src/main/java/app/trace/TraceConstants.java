/*
 * Builds the shared dispatchers once, at class load: dispatchers comes from ContextSupplier.one,
 * two come from one call with arguments 2 and 1, one wraps a main-Looper object under the name
 * "main", and one is an existing constant.
 */
package app.trace;

import android.os.Looper;

import com.google.android.gms.internal.ads.ju0;

import rk.d2_2;

public abstract class TraceConstants {
    public static final jh.n dispatchers;
    public static final rk.z0_2 ioDispatcher;
    public static final rk.z0_2 defaultDispatcher;
    public static final sk.c mainLooperDispatcher;
    public static final d2_2 emptyDispatcher;

    static {
        ContextSupplier supplier = ContextSupplier.one;
        dispatchers = new jh.n(supplier);
        ioDispatcher = bi.a_2.P(2);
        defaultDispatcher = bi.a_2.P(1);
        ju0 mainHandler = new ju0(Looper.getMainLooper(), 4, false);
        Looper.getMainLooper();
        sk.c mainDispatcher = new sk.c(mainHandler, "main", false);
        mainLooperDispatcher = mainDispatcher;
        emptyDispatcher = rk.n0_2.b;
    }
}
