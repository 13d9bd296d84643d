package app.trace;

public final class Waiter2 {
    /**
     * Built without a thread, so it needs no atomic helper during class init.
     */
    public static final Waiter2 sentinel = new Waiter2(0);
    // Field names are resolved reflectively by UnsafeAtomicHelper.
    public volatile Thread a;
    public volatile Waiter2 b;

    public Waiter2() {
        Thread thread = Thread.currentThread();
        // Records the creating thread as the waiter's owner.
        HbElevatedBoxUpdater.atomicHelper.setOwnerThread(this, thread);
    }

    // Creates a waiter without binding the current thread.
    public Waiter2(int i) {
    }
}
