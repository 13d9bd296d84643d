/*
 * Keeps the search state as a DownloadPodcastState in a mutable flow, exposed wrapped in a z0_2 as
 * state. It is changed only through clearSearch and submitQuery, each of which builds a copy of
 * the current value.
 */
package podcast.ui;

import androidx.lifecycle.ViewModel;

import flow.o1_2;
import flow.z0_2;

public final class SearchViewModel extends ViewModel {
    public final o1_2 mutableState;
    public final z0_2 state;

    public SearchViewModel() {
        o1_2 mutableStateFlowC = uk.q.c(new DownloadPodcastState(null, false, false));
        this.mutableState = mutableStateFlowC;
        this.state = new z0_2(mutableStateFlowC);
    }

    public final void clearSearch() {
        o1_2 mutableStateFlow;
        Object value;
        DownloadPodcastState downloadPodcastStateCopy;
        // retry until the state is swapped without a concurrent change
        do {
            mutableStateFlow = this.mutableState;
            value = mutableStateFlow.getValue();
            DownloadPodcastState state = (DownloadPodcastState) value;
            boolean is_searching = false;
            String query = null;
            boolean has_permission = false;
            downloadPodcastStateCopy = DownloadPodcastState.copy(state, is_searching, query, has_permission, 1);
        } while (!mutableStateFlow.i(value, downloadPodcastStateCopy));
    }

    public final void submitQuery(String query) {
        // A null query throws NullPointerException before the state is read.
        query.getClass();
        o1_2 mutableStateFlow;
        Object value;
        DownloadPodcastState downloadPodcastStateCopy;
        do {
            mutableStateFlow = this.mutableState;
            value = mutableStateFlow.getValue();
            DownloadPodcastState state = (DownloadPodcastState) value;
            boolean is_searching = true;
            String newQuery = query;
            boolean has_permission = false;
            // Unlike clearSearch, this copy is built with is_searching true and the new query.
            downloadPodcastStateCopy = DownloadPodcastState.copy(state, is_searching, newQuery, has_permission, 4);
        } while (!mutableStateFlow.i(value, downloadPodcastStateCopy));
    }
}
