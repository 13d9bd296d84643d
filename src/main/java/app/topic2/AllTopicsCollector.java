/*
 * Receives each Resource result of an all-topics request and writes it into the TopicsScreenState
 * flow of MyNewsViewModel. Before looking at the result it writes a copy of the current state. On
 * success it maps the returned topics against topicIds, merges them with the listed topics for
 * pages after the first, and stores the list with a load-more flag derived from the server total.
 * Errors go to MyNewsViewModel.handleError with a label naming the list. Every state write rereads
 * the value and retries while the call on the state returns false.
 */
package app.topic2;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO;
import com.prirador.shared.domain.model.Resource;

import app.errors.ServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import flow.FlowCollector;
import flow.o1_2;

public final class AllTopicsCollector implements FlowCollector {
    public final MyNewsViewModel viewModel;
    /**
     * Ids passed to mapTopics together with the response topics.
     */
    public final Set topicIds;
    /**
     * Request page: 1 replaces the stored list, and any other value merges into it.
     */
    public final int page;

    public AllTopicsCollector(MyNewsViewModel myNewsViewModel, Set set, int i) {
        this.viewModel = myNewsViewModel;
        this.topicIds = set;
        this.page = i;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        MyNewsViewModel myNewsViewModel = this.viewModel;
        o1_2 mutableStateFlow = myNewsViewModel.state;
        Object value;
        // Runs for every result, success or not. Each retry rebuilds the copy from a fresh read.
        while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                TopicsScreenState.copy((TopicsScreenState) value, null, null, null, null, null, null, null, null, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, 3670015))) {}
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;
            List topics = MyNewsViewModel.mapTopics(myNewsViewModel, ((TopicsMyNewsResponseVO) success.getValue()).getTopics(), this.topicIds);
            // total is the server count of all topics and alone decides canLoadMore below.
            int total = ((TopicsMyNewsResponseVO) success.getValue()).getTotal();
            Object current;
            TopicsScreenState topicsScreenState;
            boolean canLoadMore;
            List merged;
            do {
                current = mutableStateFlow.getValue();
                topicsScreenState = (TopicsScreenState) current;
                List previous = topicsScreenState.allTopics;
                // With no list stored yet, a later page merges against kh.a0_2.d instead of null.
                if (previous == null) {
                    previous = kh.a0_2.d;
                }
                canLoadMore = true;
                if (this.page == 1) {
                    merged = topics;
                } else {
                    // Append the new page and drop topics whose id was already listed
                    ArrayList combined = kh.v_2.F0(topics, (Collection) previous);
                    HashSet seenIds = new HashSet<>();
                    ArrayList unique = new ArrayList<>();
                    for (Object item : combined) {
                        // HashSet.add returns false for a repeated id, so only the first item with
                        // each id in combined is kept, in combined order.
                        if (seenIds.add(((TopicVO) item).getId())) {
                            unique.add(item);
                        }
                    }
                    merged = unique;
                }
                // Example: total 45 and 45 unique merged topics gives 45 >= 45, so canLoadMore
                // turns false. Duplicates dropped by the id check can keep the count below total.
                if (merged.size() >= total) {
                    canLoadMore = false;
                }
            } while (!mutableStateFlow.i(current,
                    TopicsScreenState.copy(topicsScreenState, merged, null, null, null, null, null, null, null, false,
                    false, false, false, false, canLoadMore, false, false, false, false, false, false, false, false,
                    4185342)));
        } else {
            // A resource that is neither Success nor Error makes the method call qm.m0_2.p and
            // return null instead of Unit.
            if (!(resource instanceof Resource.Error)) {
                qm.m0_2.p();
                return null;
            }
            // The label tells handleError which list failed.
            MyNewsViewModel.handleError(myNewsViewModel, (ServerError) ((Resource.Error) resource).getError(), "all topics list");
        }
        return Unit.INSTANCE;
    }
}
