/*
 * Exposes the tracking logs held by the given StateHolder to the UI as a list of position and log
 * pairs. At construction it reads the store's current logs once, numbers them through
 * toIndexedPairs, passes that list to q.c, and builds uiState from what q.c returns.
 */
package app.tracking;

import androidx.lifecycle.ViewModel;

import app.capping.StateHolder;

import cn.c;

import com.prirador.live.data.models.helpscout.TrackingLogVO;

import java.util.ArrayList;
import java.util.List;

import jh.j;

import kh.w;

import flow.o1_2;
import flow.q;
import flow.z0_2;

public final class TrackingLogViewModel extends ViewModel {
    public final StateHolder source;
    public final o1_2 trackingLogs;
    public final z0_2 uiState;

    public TrackingLogViewModel(StateHolder stateHolder) {
        this.source = stateHolder;
        this.trackingLogs = q.c(toIndexedPairs((List) stateHolder.store.logs.getValue()));
        this.uiState = new z0_2(this.trackingLogs);
    }

    /**
     * Pairs each element with its zero-based position, so [a, b] yields [(0, a), (1, b)], casting
     * every element to TrackingLogVO on the way.
     */
    public static ArrayList toIndexedPairs(List list) {
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList(w.U(iterable, 10));
        int i = 0;
        for (Object item : iterable) {
            int next = i + 1;
            Integer index = i;
            // The counter goes negative only after overflowing past Integer.MAX_VALUE elements,
            // and then no pair is added.
            if (i < 0) {
                c.G();
                throw null;
            }
            arrayList.add(new j(index, (TrackingLogVO) item));
            i = next;
        }
        return arrayList;
    }
}
