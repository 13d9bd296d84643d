/*
 * Holds the podcasts screen's state as a PodcastsState inside uiState, exposed through
 * uiStateFlow. It also keeps a callback registered on the data source's downloadQueue for the
 * model's lifetime. showLoading and hideLoading both copy the current state and differ only in
 * passing true or false to PodcastsState.copy.
 */
package podcast.ui;

import androidx.lifecycle.ViewModel;

import app.capping.PodcastCache;
import flow.o1_2;
import flow.z0_2;

public final class PodcastsViewModel extends ViewModel {
    public final PodcastCache dataSource;
    public final o1_2 uiState;
    public final z0_2 uiStateFlow;
    private final androidx.activity.result.b_2 downloadCallback;

    public PodcastsViewModel(PodcastCache dataSource) {
        this.dataSource = dataSource;
        this.uiState = uk.q.c(new PodcastsState(0, false, true, null, null));
        this.uiStateFlow = new z0_2(this.uiState);
        this.downloadCallback = new androidx.activity.result.b_2(this, 22);
        dataSource.downloadQueue
                .add(this.downloadCallback);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing the callback stops the data source from calling into a cleared model and from
        // keeping a reference to it.
        dataSource.downloadQueue.remove(this.downloadCallback);
    }

    public final void showLoading() {
        o1_2 mutableStateFlow;
        Object value;
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.i(value, PodcastsState.copy((PodcastsState) value, 0, true, null, null, 29)));
    }

    public final void hideLoading() {
        o1_2 mutableStateFlow;
        Object value;
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.i(value, PodcastsState.copy((PodcastsState) value, 0, false, null, null, 27)));
    }
}
