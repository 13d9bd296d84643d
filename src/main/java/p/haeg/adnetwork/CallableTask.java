package p.haeg.adnetwork;

import java.util.concurrent.Callable;

/** A task of the SDK that gives a result and frees what it holds when released. */
public interface CallableTask<T> extends Callable<T> {
    void release();
}
