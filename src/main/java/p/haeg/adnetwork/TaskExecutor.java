package p.haeg.adnetwork;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import p.haeg.adapter.AdLogger;

/**
 * Runs the SDK's work off the main thread (a loaded ad's check), one task at a time, and hands each task's result to
 * its callback on that thread; a task that throws is logged and its callback hears null. The task is released after.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(CallableTask<T> task, Consumer<T> callback) {
        executor.execute(() -> {
            T result = null;
            try {
                result = task.call();
            } catch (Exception e) {
                AdLogger.logException(e);
            } finally {
                task.release();
            }
            callback.accept(result);
        });
    }
}
