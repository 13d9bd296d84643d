package p.haeg.adnetwork;

/** A piece of the SDK's background work with no result (TaskExecutor runs it); released, it holds nothing. */
public final class ExecutorTask implements CallableTask<Object> {
    private Runnable work;

    public ExecutorTask(Runnable work) {
        this.work = work;
    }

    @Override
    public Object call() {
        if (work != null) {
            work.run();
        }
        return null;
    }

    @Override
    public void release() {
        work = null;
    }
}
