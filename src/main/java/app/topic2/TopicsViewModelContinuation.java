/*
 * Holds the suspended state of MyNewsViewModel.loadFollowedTopics. On resume, it saves the result,
 * sets the sign bit of label and calls loadFollowedTopics again with itself as the continuation.
 */
package app.topic2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicsViewModelContinuation extends ContinuationImpl {
    public final MyNewsViewModel viewModel;
    public Object result;
    public int label;

    public TopicsViewModelContinuation(MyNewsViewModel myNewsViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = myNewsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MyNewsViewModel.loadFollowedTopics(this.viewModel, this);
    }
}
