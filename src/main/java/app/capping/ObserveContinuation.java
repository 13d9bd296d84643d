/*
 * Suspension frame for WidgetViewModel.updateArticles on one view model. Resuming saves the
 * result, sets the sign bit of label and re-enters updateArticles with this frame.
 */
package app.capping;

import qh.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ WidgetViewModel viewModel;

    public ObserveContinuation(WidgetViewModel widgetViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = widgetViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.updateArticles(null, null, this);
    }
}
