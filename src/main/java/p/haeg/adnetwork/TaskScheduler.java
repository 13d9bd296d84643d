package p.haeg.adnetwork;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared scheduler: runs work off the caller's thread (WebViewController hands it what its web view
 * found), at once or after a delay, one task at a time.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the task in the background; no task (a chain's missing next step) is nothing to run. */
    public void submit(Runnable task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }

    public void submit(Runnable task, long delayMillis) {
        schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void submit(Runnable task, long delay, TimeUnit unit) {
        schedule(task, delay, unit);
    }

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }

    /** Runs an ad's close task once its web view is let go. */
    public void dispatchClose(ActionTask closeTask) {
        submit(closeTask);
    }
}
