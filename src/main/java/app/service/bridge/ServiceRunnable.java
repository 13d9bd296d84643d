/*
 * Lets a CappingManager step run on any executor or handler that accepts a Runnable.
 */
package app.service.bridge;

/** Runs one of two CappingManager actions, chosen by {@code kind}. */
public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final CappingManager service;

    public ServiceRunnable(CappingManager service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        // Kind 0 starts the hello step, and every other value, negatives included, calls
        // retryIfNeeded. Both go through the static Companion methods with the captured service.
        switch (kind) {
            case 0:
                CappingManager.Companion.startHello(service);
                return;
            default:
                CappingManager.Companion.retryIfNeeded(service);
                return;
        }
    }
}
