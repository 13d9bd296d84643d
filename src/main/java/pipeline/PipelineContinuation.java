/*
 * Resumption state for a pipeline stage. On resume it stores the result, sets the sign bit of
 * label, and re-enters resumeStage with itself.
 */
package pipeline;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipelineContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PipelineStage stage;

    public PipelineContinuation(PipelineStage pipelineStage, Continuation continuation) {
        super(continuation);
        this.stage = pipelineStage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stage.resumeStage(this);
    }
}
