/*
 * Suspension frame for the static WidgetViewModel.loadBitmap, bound to one view model. On resume
 * it saves the result, flags the sign bit of label and calls back in with itself.
 */
package app.capping;

import qh.ContinuationImpl;

public final class FetchItemsContinuation extends ContinuationImpl {
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ WidgetViewModel viewModel;

    public FetchItemsContinuation(WidgetViewModel widgetViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = widgetViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return WidgetViewModel.loadBitmap(this.viewModel, null, null, this);
    }
}
