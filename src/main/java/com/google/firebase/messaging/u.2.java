package com.google.firebase.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

public final class u {

    public static WeakReference c;
    public m a;
    public final ScheduledThreadPoolExecutor b;

    public u(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        this.b = executor;
    }

    // Returns the operation at the head of the queue, or null if there is none or it is malformed.
    public final t a() {
        t operation;
        synchronized (this) {
            m queue = this.a;
            String head;
            // This takes the same deque lock as m.b(), inside this object's lock.
            synchronized ((ArrayDeque) queue.h) {
                head = (String) ((ArrayDeque) queue.h).peek();
            }
            Pattern pattern = t.d;
            boolean empty = TextUtils.isEmpty(head);
            operation = null;
            if (!empty) {
                // The head must be exactly two fields around "!". "x!y" gives t("x","y"), while
                // "x" or "x!y!z" gives null. peek leaves the item queued.
                String[] parts = head.split("!", -1);
                if (parts.length == 2) {
                    operation = new t(parts[0], parts[1]);
                }
            }
        }
        return operation;
    }
}
