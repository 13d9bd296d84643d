package app.crashlytics;

import android.os.RemoteException;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.protobuf.f;
import com.google.protobuf.p_2;

import components.TransformInput;
import components.Transformer;

import errors.WrappedException;

import java.io.IOException;
import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;
import kotlin.NoWhenBranchMatchedException;

import loader.LoadCallback;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.gn_2;
import p.haeg.adapter.ha_2;
import p.haeg.adapter.l;
import p.haeg.adapter.n3;
import p.haeg.adapter.ua_2;
import p.haeg.adapter.v;
import p.haeg.adapter.va_2;
import p.haeg.adapter.vw;
import p.haeg.adapter.w_2;
import p.haeg.adapter.ws;

import proto.SettingsPayload;

import settings.SettingsCallback;

import types.TypeReference;

/**
 * Shared exception throws, plus several small callbacks selected by {@link #variant}.
 */
public final class ThrowHelper implements LoadCallback, ua_2, d5_2.a_2, v.b_2, v.a_2, v.c, Transformer, SettingsCallback {
    /**
     * Selects the behaviour inside each switch. Values not listed fall through to that switch's
     * default.
     */
    public final int variant;

    public ThrowHelper(int variant) {
        this.variant = variant;
    }

    /**
     * Every static throw helper always throws and never returns normally.
     */
    public static void throwNoWhenBranchMatchedException() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The parts are joined with no separators. For example, "x", 1, "a", 2, "b" gives "x1a2b".
     */
    public static void throwIllegalArgument(int first, int second, Object firstValue, Object secondValue, String message) {
        String text = new StringBuilder(message).append(first).append(firstValue).append(second).append(secondValue).toString();
        throw new IllegalArgumentException(text);
    }

    /**
     * For example, "m", value "v", 3, 4 gives "m3v4)".
     */
    public static void throwIllegalArgumentWithParenthesis(Object value, int first, int second, String message) {
        String text = new StringBuilder(message).append(first).append(value).append(second).append(')').toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwUnsupportedOperationWithValue(Object value, String message) {
        throw new UnsupportedOperationException(new StringBuilder(message).append(value).toString());
    }

    /**
     * The int is appended as a character, so 93 appends ']'.
     */
    public static void throwIllegalArgumentWithChar(Object value, String message, int character) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append((char) character).toString());
    }

    public static void throwUnsupportedOperationException(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwKotlinNothingValueException() {
        throw new KotlinNothingValueException();
    }

    public static void throwWrappedException(Object value, String message) {
        throw new WrappedException(new StringBuilder(message).append(value).toString());
    }

    public static void throwNullPointerWithMessage(String message) {
        throw new NullPointerException(message);
    }

    public static void throwClassCastException() {
        throw new ClassCastException();
    }

    public static void throwIllegalStateException(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwRemoteException() {
        // RemoteException is checked; rethrow it without declaring it.
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            // sneakyThrow always throws. This throw statement only satisfies flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwNoSuchElementException(String message) {
        throw new NoSuchElementException(message);
    }

    /**
     * Variant 7 passes the value uncast. Every other variant casts it to l, so any other value
     * type throws ClassCastException.
     */
    @Override
    public void a(va_2 source, String key, Object value) {
        switch (variant) {
            case 6:
                gn_2.b(source, key, (l) value);
                return;
            case 7:
                ha_2.a(source, key, value);
                return;
            case 14:
                vw.a(source, key, (l) value);
                return;
            default:
                ws.a(source, key, (l) value);
                return;
        }
    }

    @Override
    public Object apply(Object value) {
        // Any input that is not a SettingsPayload throws ClassCastException.
        p_2 message = (SettingsPayload) value;
        try {
            int size = message.h(null);
            // The array is sized exactly from h, and it is returned only when size equals
            // output.d_3 after writing.
            byte[] bytes = new byte[size];
            f output = new f(bytes, size);
            message.i(output);
            if (size - output.d_3 != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return bytes;
        } catch (IOException exception) {
            throw new RuntimeException("Serializing " + SettingsPayload.class.getName()
                    + " to a byte array threw an IOException (should never happen).", exception);
        }
    }

    /**
     * The failure is only logged. Nothing is rethrown to the caller.
     */
    @Override
    public void onFailure(Exception exception) {
        Logger.getLogger().e("Error fetching settings.", exception);
    }

    @Override
    public void run_2() {
        // Only variants 10, 15 and 16 have their own target. All others go to vw.n.
        switch (variant) {
            case 10:
                n3.E();
                return;
            case 15:
                vw.l();
                return;
            case 16:
                vw.m();
                return;
            default:
                vw.n();
                return;
        }
    }

    /**
     * Ignores variant.
     */
    @Override
    public void a(InterruptedException exception) {
        v.a(exception);
    }

    @Override
    public void a(p.haeg.w.t event) {
        // Only variant 11 reaches v.a. Every other variant goes to w_2.a.
        switch (variant) {
            case 11:
                v.a(event);
                return;
            default:
                w_2.a(event);
                return;
        }
    }

    /**
     * Ignores variant.
     */
    @Override
    public long a(long value) {
        return v.a(value);
    }

    @Override
    public Object transform(TransformInput input) {
        int variant = this.variant;
        TypeReference reference = (TypeReference) input;
        // Variant 22 maps to c and 23 to b. Every other variant maps to a. The input must be a
        // TypeReference.
        switch (variant) {
            case 22:
                return TransportRegistrar.c(reference);
            case 23:
                return TransportRegistrar.b(reference);
            default:
                return TransportRegistrar.a(reference);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
