package p.haeg.adapter;

import androidx.annotation.NonNull;

/** A deferred step of a block or report, run by whoever receives it (the blocker's callback, the scheduler). */
public class ReportAction implements Runnable {
    private final Runnable action;

    public ReportAction(@NonNull Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
