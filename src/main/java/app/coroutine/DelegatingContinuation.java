/*
 * The fields keep the map, iterator, target, record, result map and current item across a
 * suspension of MapProcessor.process. A resume stores the delivered result, sets label's sign bit
 * and calls process again with this continuation.
 */
package app.coroutine;

import continuations.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import support.Record;

public final class DelegatingContinuation extends ContinuationImpl {

    public Map map;
    public Iterator iterator;
    public ProcessTarget target;
    public Record record;
    public Map resultMap;
    public Object current;
    public Object result;
    public int label;
    public final MapProcessor delegate;

    public DelegatingContinuation(MapProcessor delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.process(this);
    }
}
