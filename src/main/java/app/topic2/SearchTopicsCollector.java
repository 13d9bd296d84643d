/*
 * Receives each Resource result of a search-by-word topic request and writes it into the
 * searchResults list of MyNewsViewModel's TopicsScreenState flow. On success the topics are mapped
 * against topicIds. Page 1 replaces the list, and later pages are merged keeping one topic per id.
 * The load-more flag comes from the server total. Errors go to handleError labelled as the
 * searched list. Unlike AllTopicsCollector, no state copy is written before the result is
 * examined.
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

public final class SearchTopicsCollector implements FlowCollector {
    public final MyNewsViewModel viewModel;
    public final Set topicIds;
    /**
     * Request page: 1 starts a new result list.
     */
    public final int page;

    public SearchTopicsCollector(MyNewsViewModel myNewsViewModel, Set set, int i) {
        this.viewModel = myNewsViewModel;
        this.topicIds = set;
        this.page = i;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        MyNewsViewModel myNewsViewModel = this.viewModel;
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;
            ArrayList topics = MyNewsViewModel.mapTopics(myNewsViewModel, ((TopicsMyNewsResponseVO) success.getValue()).getTopics(), this.topicIds);
            int total = ((TopicsMyNewsResponseVO) success.getValue()).getTotal();
            o1_2 mutableStateFlow = myNewsViewModel.state;
            Object value;
            TopicsScreenState topicsScreenState;
            boolean canLoadMore;
            ArrayList merged;
            // Each attempt rereads searchResults, so the merge starts from the list current at
            // that moment. It retries while the call on the state returns false.
            do {
                value = mutableStateFlow.getValue();
                topicsScreenState = (TopicsScreenState) value;
                List previous = topicsScreenState.searchResults;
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
                    merged = new ArrayList<>();
                    for (Object item : combined) {
                        // Keeps the first topic seen for each id, in the order of combined.
                        if (seenIds.add(((TopicVO) item).getId())) {
                            merged.add(item);
                        }
                    }
                }
                // Example: total 30 with 30 unique merged topics gives canLoadMore false. An empty
                // response with total 0 also gives false, since 0 >= 0.
                if (merged.size() >= total) {
                    canLoadMore = false;
                }
            } while (!mutableStateFlow.i(value,
                    TopicsScreenState.copy(topicsScreenState, null, merged, null, null, null, null, null, null, false,
                    false, false, false, false, false, canLoadMore, false, false, false, false, false, false, false,
                    4177405)));
        } else {
            // Neither Success nor Error: returns null instead of Unit after the qm.m0_2.p call.
            if (!(resource instanceof Resource.Error)) {
                qm.m0_2.p();
                return null;
            }
            MyNewsViewModel.handleError(myNewsViewModel, (ServerError) ((Resource.Error) resource).getError(), "searched by word topics list");
        }
        return Unit.INSTANCE;
    }
}
