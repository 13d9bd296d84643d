package p.haeg.adnetwork;

/** A piece of the SDK's work handed to a scheduler or run later (TaskScheduler, an activity's next step). */
public final class ActionTask implements Runnable {
    private final Runnable work;

    public ActionTask(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
