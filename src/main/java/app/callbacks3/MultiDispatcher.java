/*
 * Implements six callback interfaces in one class whose only state is kind, and adds static
 * helpers that build a message and throw. Only run_2 reads kind. The other callbacks forward to
 * fixed static targets, wrap a shared registrar, return y_2.r(null), or do nothing.
 */
package app.callbacks3;

import app.config.b1_2;

import com.google.common.util.concurrent.y_2;

import java.util.List;
import java.util.Set;

import kotlinx.serialization.UnknownFieldException;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.l;
import p.haeg.adnetwork.t;
import p.haeg.adnetwork.ua_2;
import p.haeg.adnetwork.va_2;
import p.haeg.adnetwork.vw;
import p.haeg.adnetwork.ws;

import p5.n;

import w4.h;

public final class MultiDispatcher implements d5_2.a_2, p.haeg.w.v_2.b_2, ua_2, p5.c, wg.m, w4.g_2 {
    public final int kind;

    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Formats the index with the prefix text through aj.e.h and throws, so control never returns
     * to the caller.
     */
    public static final void throwUnknownField(int index) {
        throw new UnknownFieldException(aj.e.h(index, "An unknown field for index "));
    }

    /**
     * The message is built as message, first, second, third, then ch as a single char; for
     * example, ch 41 appends ')'.
     */
    public static final void throwIllegalArgument(int ch, Object first, Object second, Object third, String message) {
        String fullMsg = new StringBuilder(message).append(first).append(second).append(third).append((char) ch).toString();
        throw new IllegalArgumentException(fullMsg.toString());
    }

    public static final void throwIllegalState(Object state, String message) {
        String fullMsg = new StringBuilder(message).append(state).toString();
        throw new IllegalStateException(fullMsg.toString());
    }

    /**
     * Same pattern with one value: the text is message, then argument, then (char) ch.
     */
    public static final void throwIllegalArgumentWithChar(Object argument, String message, int ch) {
        String fullMsg = new StringBuilder(message).append(argument).append((char) ch).toString();
        throw new IllegalArgumentException(fullMsg.toString());
    }

    public static final void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static final void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    @Override
    public Object a(b1_2 container) {
        // Collects the set the container holds for the w6.a_2 type; it is later paired with the
        // process-wide registrar.
        Set versions = container.c(n.a(w6.a_2.class));
        // The shared instance is created once, under a lock.
        w6.c registrar = w6.c.b;
        if (registrar == null) {
            synchronized (w6.c.class) {
                registrar = w6.c.b;
                // The second read inside the lock stops two threads that both saw null from each
                // creating their own instance.
                if (registrar == null) {
                    registrar = new w6.c(0);
                    w6.c.b = registrar;
                }
            }
        }
        return new w6.b_2(versions, registrar);
    }

    @Override
    public final void c(List list) {
    }

    @Override
    public final void run_2() {
        switch (kind) {
            case 0:
                vw.l();
                break;
            case 1:
                vw.m();
                break;
            default:
                vw.n();
                break;
        }
    }

    @Override
    public final h then(Object obj) {
        // Ignores obj whatever it is.
        return y_2.r(null);
    }

    @Override
    public final void a(va_2 resultStatus, String featureName, Object reason) {
        // reason is cast to l, so an argument of any other type throws ClassCastException.
        ws.a(resultStatus, featureName, (l) reason);
    }

    @Override
    public final void a(t error) {
        p.haeg.w.w.a(error);
    }
}
