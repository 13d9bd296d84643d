/*
 * Zero-argument action for the My News topics screen, chosen by kind, each branch calling into
 * MyNewsViewModel. Kinds 0, 1 and 3 refresh. Kind 2 starts a TopicsLoadingLambda only when not
 * refreshing and the screen is active. Kind 4 resets page to 1, writes a state copy, starts a load
 * and tracks the all-topics chip. Kind 5 advances to the next page unless a load is running. Any
 * other kind starts a load and then writes a state copy.
 */
package mynews.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import app.topic2.MyNewsViewModel;
import app.topic2.TopicsLoadingLambda;
import app.topic2.TopicsScreenState;

import com.prirador.live.R;

import kotlin.Unit;

import flow.o1_2;

import kotlin.jvm.functions.Function0;

public final class TopicActionFunction implements Function0 {
    public final int kind;
    public final MyNewsViewModel viewModel;
    public final Context context;

    public TopicActionFunction(MyNewsViewModel myNewsViewModel, Context context, int i) {
        this.kind = i;
        this.viewModel = myNewsViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MyNewsViewModel myNewsViewModel = this.viewModel;
        Context context = this.context;
        switch (i) {
            case 0:
                myNewsViewModel.refreshTopics(context);
                break;
            case 1:
                myNewsViewModel.refreshTopics(context);
                break;
            case 2:
                // isRefreshing is read from state and isActive through uiState, and both
                // conditions must hold.
                if (!((TopicsScreenState) myNewsViewModel.state.getValue()).isRefreshing
                        && ((TopicsScreenState) myNewsViewModel.uiState.d.getValue()).isActive) {
                    rk.d0_2.C(ViewModelKt.getViewModelScope(myNewsViewModel), myNewsViewModel.dispatcher, null,
                            new TopicsLoadingLambda(myNewsViewModel, context, null, 5), 2);
                }
                break;
            case 3:
                myNewsViewModel.refreshTopics(context);
                break;
            case 4: {
                // The chip label is read from resources at the start, and that text is what
                // trackFilter receives.
                String allChip = context.getString(R.string.topic_chip_all);
                myNewsViewModel.page = 1;
                o1_2 mutableStateFlow = myNewsViewModel.state;
                Object value;
                while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                        TopicsScreenState.copy((TopicsScreenState) value, null, null, null, null, kh.a0_2.d, null, null,
                        kh.c0_2.d, false, false, false, false, false, false, false, false, false, false, false, false,
                        false, false, 4194159))) {}
                rk.d0_2.C(ViewModelKt.getViewModelScope(myNewsViewModel), myNewsViewModel.dispatcher, null,
                        new TopicsLoadingLambda(myNewsViewModel, context, null, 0), 2);
                myNewsViewModel.tracker.trackFilter(context, allChip);
                break;
            }
            case 5:
                // A call while isLoadingMore is true leaves page unchanged and starts nothing.
                // Otherwise, for example, page 2 becomes 3 before the load starts.
                if (!((TopicsScreenState) myNewsViewModel.state.getValue()).isLoadingMore) {
                    myNewsViewModel.page++;
                    rk.d0_2.C(ViewModelKt.getViewModelScope(myNewsViewModel), myNewsViewModel.dispatcher, null,
                            new TopicsLoadingLambda(myNewsViewModel, context, null, 6), 2);
                }
                break;
            default: {
                // Here the load starts before the state copy is written, the reverse of the order
                // in kind 4.
                rk.d0_2.C(ViewModelKt.getViewModelScope(myNewsViewModel), myNewsViewModel.dispatcher, null,
                        new TopicsLoadingLambda(myNewsViewModel, context, null, 7), 2);
                o1_2 mutableStateFlow = myNewsViewModel.state;
                Object value;
                while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                        TopicsScreenState.copy((TopicsScreenState) value, null, null, null, null, null, null, null, null,
                        false, false, false, false, false, false, false, false, false, false, false, false, false,
                        false, 4193279))) {}
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
