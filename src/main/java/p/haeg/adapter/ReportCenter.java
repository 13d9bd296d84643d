package p.haeg.adapter;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

import p.haeg.adnetwork.ExecutorTask;
import p.haeg.adnetwork.TaskExecutor;

/**
 * Runs the SDK's report steps (a loaded ad's reporting) off the main thread, one after another, and hands the caller
 * the step once it has run, so what waits on the report (the app's callback) goes after it.
 */
public final class ReportCenter {
    private static final ReportCenter INSTANCE = new ReportCenter();

    private ReportCenter() {
    }

    public static ReportCenter getInstance() {
        return INSTANCE;
    }

    public void run(@NonNull ReportAction action, @NonNull Consumer<ReportAction> onDone) {
        TaskExecutor.getInstance().execute(new ExecutorTask(action), result -> onDone.accept(action));
    }
}
