package p.haeg.adnetwork;

import java.util.function.Consumer;

import p.haeg.adapter.AdLogger;

/**
 * Runs the SDK's work off the main thread (a loaded ad's check), one task at a time, and hands each task's result to
 * its callback on that thread; a task that throws is logged and its callback hears null. The task is released after.
 * The thread is the SDK's shared scheduler's (TaskScheduler), so the SDK keeps one background thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(CallableTask<T> task, Consumer<T> callback) {
        TaskScheduler.getInstance().submit(() -> {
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
