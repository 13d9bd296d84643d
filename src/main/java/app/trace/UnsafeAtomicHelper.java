/*
 * Performs field writes and compare-and-swap operations through sun.misc.Unsafe, using offsets
 * resolved once at class initialization for fields of HbElevatedBoxUpdater and Waiter2.
 * getHeadNode and getWaiterNode loop until they either see a terminal value or win the swap, and
 * return the value they read.
 */
package app.trace;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

import app.ui.common.AppUtils;
import app.callbacks3.MultiDispatcher;

public final class UnsafeAtomicHelper extends AppUtils {
    public static final long valueOffset;
    public static final long nextOffset;
    public static final long waiterOffset;
    public static final long threadOffset;
    public static final long waiterNextOffset;
    public static final Unsafe unsafe;

    static {
        Unsafe unsafe2;
        try {
            // When getUnsafe refuses with SecurityException, the instance is obtained through the
            // privileged UnsafeAction instead.
            unsafe2 = Unsafe.getUnsafe();
        } catch (SecurityException denied) {
            try {
                unsafe2 = (Unsafe) AccessController.doPrivileged(UnsafeAction.INSTANCE);
            } catch (PrivilegedActionException e) {
                androidx.recyclerview.widget.a_2.l("Could not initialize intrinsics", e.getCause());
                throw null;
            }
        }
        try {
            // Offsets are looked up by field name, so renaming "f", "e", "d", "a" or "b" makes
            // this initializer fail with NoSuchFieldException.
            valueOffset = unsafe2.objectFieldOffset(HbElevatedBoxUpdater.class.getDeclaredField("f"));
            nextOffset = unsafe2.objectFieldOffset(HbElevatedBoxUpdater.class.getDeclaredField("e"));
            waiterOffset = unsafe2.objectFieldOffset(HbElevatedBoxUpdater.class.getDeclaredField("d"));
            threadOffset = unsafe2.objectFieldOffset(Waiter2.class.getDeclaredField("a"));
            waiterNextOffset = unsafe2.objectFieldOffset(Waiter2.class.getDeclaredField("b"));
            unsafe = unsafe2;
        } catch (NoSuchFieldException e2) {
            MultiDispatcher.throwRuntime(e2);
            throw null;
        }
    }

    @Override
    public final void setOwnerThread(Waiter2 waiter2, Thread newValue) {
        // putObject is a plain store without volatile ordering, even though the target field is
        // declared volatile.
        unsafe.putObject(waiter2, threadOffset, newValue);
    }

    @Override
    public final void linkNodes(Waiter2 waiter2, Waiter2 waiter22) {
        unsafe.putObject(waiter2, waiterNextOffset, waiter22);
    }

    @Override
    public final boolean compareAndSetNext(HbElevatedBoxUpdater hbElevatedBoxUpdater, Waiter2 expectedHead, Waiter2 newValue) {
        return WaitersCas.compareAndSwap(unsafe, hbElevatedBoxUpdater, valueOffset, expectedHead, newValue);
    }

    @Override
    public final Waiter2 getHeadNode(PendingTask task) {
        Waiter2 head;
        // Returns the current value unchanged when it is already the sentinel; otherwise it
        // retries until the swap to the sentinel succeeds and returns the value that was replaced.
        do {
            head = task.f;
            if (Waiter2.sentinel == head) {
                break;
            }
        } while (!compareAndSetNext(task, head, Waiter2.sentinel));
        return head;
    }

    @Override
    public final AdDataExtractor getWaiterNode(PendingTask task) {
        AdDataExtractor listeners;
        do {
            // Same pattern on the field at nextOffset, stopping early when the tombstone is
            // already in place.
            listeners = task.e;
            if (AdDataExtractor.tombstone == listeners) {
                break;
            }
        } while (!ListenersCas.compareAndSwap(unsafe, task, nextOffset, listeners));
        return listeners;
    }

    @Override
    public final boolean compareAndSetState(HbElevatedBoxUpdater hbElevatedBoxUpdater, Object expectedWaiter, Object newValue) {
        return ValueCas.compareAndSwap(unsafe, hbElevatedBoxUpdater, waiterOffset, expectedWaiter, newValue);
    }
}
