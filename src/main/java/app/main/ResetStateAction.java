/*
 * Resets two pieces of state held for the activity. First the Compose MutableState passed in is
 * set to false, then the DownloadPodcastState in the SearchViewModel from sessionStore is replaced
 * by a copy. The two variants write the same copy except for its third property.
 */
package app.main;

import androidx.compose.runtime.MutableState;

import com.prirador.live.MainActivity;

import jh.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import podcast.ui.DownloadPodcastState;
import podcast.ui.SearchViewModel;

import flow.o1_2;

public final class ResetStateAction implements Function0 {

    /**
     * 0 writes true into the third property of the copy; any other value writes false.
     */
    public final int variant;
    public final MutableState hideProgressIndicator$delegate;
    public final MainActivity activity;

    public ResetStateAction(MutableState mutableState, MainActivity mainActivity, int i) {
        this.variant = i;
        this.hideProgressIndicator$delegate = mutableState;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // In both variants, the MutableState is set before the flow update.
        MutableState mutableState = this.hideProgressIndicator$delegate;
        switch (i) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                SearchViewModel searchViewModel = (SearchViewModel) ((g_2) mainActivity.sessionStore).getValue();
                searchViewModel.getClass();
                while (true) {
                    o1_2 stateFlowImpl = searchViewModel.mutableState;
                    Object value = stateFlowImpl.getValue();
                    // Mask 2, binary 10, keeps the second property, so the first becomes false and
                    // the third true. The loop re-reads the value and returns only once i returns
                    // true.
                    if (stateFlowImpl.i(value, DownloadPodcastState.copy$default((DownloadPodcastState) value, false, null, true, 2))) {
                        return unit;
                    }
                }
            default:
                mutableState.setValue(Boolean.FALSE);
                SearchViewModel searchViewModel2 = (SearchViewModel) ((g_2) mainActivity.sessionStore).getValue();
                searchViewModel2.getClass();
                while (true) {
                    o1_2 stateFlowImpl2 = searchViewModel2.mutableState;
                    Object value2 = stateFlowImpl2.getValue();
                    // Identical update, except that the third property becomes false.
                    if (stateFlowImpl2.i(value2, DownloadPodcastState.copy$default((DownloadPodcastState) value2, false, null, false, 2))) {
                        return unit;
                    }
                }
        }
    }
}
