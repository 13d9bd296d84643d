/*
 * Combines a composable text-content callback with a queue reader. invoke() passes the captured
 * long value, text style, content and int, plus the Composer and the unboxed Integer it receives,
 * to the provider or text-field helper chosen by d. a() peeks at the head of an m queue under its
 * lock and parses that entry.
 */
package com.google.firebase.messaging;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;

// Runs the lambda body selected by d.
public final class u implements Function2 {
    public final int d;
    public final long e;
    public final TextStyle f;
    public final Function2 g;
    public final int h;

    /**
     * The int given before the selector is passed to the helper unchanged.
     */
    public u(long j, TextStyle textStyle, Function2 function2, int i, int i2) {
        this.d = i2;
        this.e = j;
        this.f = textStyle;
        this.g = function2;
        this.h = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.d) {
            case 0:
                return ProvideContentColorTextStyleKt.b(this.e, this.f, this.g, this.h, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TextFieldImplKt.v(this.e, this.f, this.g, this.h, (Composer) obj, ((Integer) obj2).intValue());
        }
    }


    public static WeakReference c;
    public m a;
    public ScheduledThreadPoolExecutor b;

    public u(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        this(0L, null, null, 0, -1);
        this.b = executor;
    }

    // Returns the operation at the head of the queue, or null if there is none or it is malformed.
    public final t a() {
        t operation;
        // Locks this instance first and then the deque; the deque lock is released before parsing,
        // so writers to the queue are blocked only for the peek.
        synchronized (this) {
            m queue = this.a;
            String head;
            synchronized ((ArrayDeque) queue.h) {
                // peek() leaves the entry in the queue and returns null when the queue is empty.
                head = (String) ((ArrayDeque) queue.h).peek();
            }
            Pattern pattern = t.d;
            boolean empty = TextUtils.isEmpty(head);
            operation = null;
            if (!empty) {
                // An entry must contain exactly one !: a!b yields parts a and b, while a!b!c or an
                // entry without ! yields null. Limit -1 keeps a trailing empty part, so a! yields
                // a and an empty second part.
                String[] parts = head.split("!", -1);
                if (parts.length == 2) {
                    operation = new t(parts[0], parts[1]);
                }
            }
        }
        return operation;
    }
}
