/*
 * Turns each Resource from a fetch of followed topics into updates of the MyNewsViewModel's
 * TopicsScreenState held in uiState. Every emission first applies a state copy before it looks at
 * the resource. A success merges the returned topics into followedTopics. A Resource.Error changes
 * state and the messenger title according to the ServerError ordinal. The page passed to the
 * constructor decides whether results replace the loaded list or extend it. Every write rereads
 * uiState and retries, so a write that loses to a concurrent one is rebuilt from the newer state.
 */
package app.topic2;

import app.errors.ServerError;
import app.messages.Messenger;
import app.ui.common.AppUtils;

import com.prirador.live.data.models.content.MyNewsTopicVO;
import com.prirador.live.data.models.content.TopicVO;
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO;
import com.prirador.shared.domain.model.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import qm.m0_2;

import topics.TopicMapper;

import flow.o1_2;

public final class FollowedTopicsHandler implements FlowCollector {
    public final MyNewsViewModel viewModel;
    /**
     * Page number of this fetch: 1 replaces followedTopics with the new results, and any other
     * value merges them with the topics already in state.
     */
    public final int page;

    public FollowedTopicsHandler(MyNewsViewModel viewModel, int page) {
        this.viewModel = viewModel;
        this.page = page;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast assumes the collected flow emits only Resource values; any other value fails
        // here with a ClassCastException.
        Resource resource = (Resource) value;
        MyNewsViewModel viewModel = this.viewModel;
        o1_2 uiState = viewModel.uiState;
        Messenger messenger = viewModel.messenger;
        Object current;
        // Each state update is retried until the compare-and-set succeeds.
        while (!uiState.i(current = uiState.getValue(),
                TopicsScreenState.copy$default((TopicsScreenState) current, null, null, null, null, null, null, null,
                null, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                4063231))) {}
        boolean isSuccess = resource instanceof Resource.Success;
        EmptyList emptyList = EmptyList.INSTANCE;
        if (!isSuccess) {
            // A resource that is neither Success nor Error calls m0_2.p() and returns null, so it
            // never reaches the failure message built below.
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
            Resource.Error error = (Resource.Error) resource;
            int ordinal = ((ServerError) error.getError()).ordinal();
            // Ordinals 0 to 2 pass true as the first boolean of the copy and show the server-error
            // message. Ordinal 3 changes nothing and only reaches the failure message. Ordinal 4
            // sets followedTopics to the empty list. Ordinal 5 marks uiState offline through
            // AppUtils and shows the no-connection message. Any other ordinal returns null early.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            m0_2.p();
                            return null;
                        }
                        AppUtils.markOffline(uiState);
                        messenger.setTitle("Es gibt keine Verbindung zum Internet, bitte versuchen Sie es sp\u00e4ter erneut.");
                    } else {
                        Object state;
                        while (!uiState.i(state = uiState.getValue(),
                                TopicsScreenState.copy$default((TopicsScreenState) state, null, null, emptyList, null,
                                null, null, null, null, false, false, false, false, false, false, false, false, false,
                                false, false, false, false, false, 4194043))) {}
                    }
                }
            } else {
                Object state;
                while (!uiState.i(state = uiState.getValue(),
                        TopicsScreenState.copy$default((TopicsScreenState) state, null, null, null, null, null, null,
                        null, null, true, false, false, false, false, false, false, false, false, false, false, false,
                        false, false, 4194047))) {}
                messenger.setTitle("Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es sp\u00e4ter erneut.");
            }
            // Only ordinals 0 to 5 get here, and the message includes the ServerError's string
            // form.
            wn.e.a.e("Failed to fetch followed topics list: " + error.getError());
        } else {
            Resource.Success success = (Resource.Success) resource;
            Iterable<MyNewsTopicVO> topics = (Iterable) ((TopicsMyNewsResponseVO) success.getValue()).getTopics();
            ArrayList list = new ArrayList<>();
            // Each returned topic is rebuilt with its followed flag forced to true and a null
            // title replaced by an empty string. Topics that TopicMapper.toTopic maps to null are
            // dropped.
            for (MyNewsTopicVO vo : topics) {
                String title;
                MyNewsTopicVO followedVo = new MyNewsTopicVO(vo.getTopicId(),
                        (title = vo.getTitle()) == null ? "" : title, vo.getImageUrl(), true);
                TopicVO topic = TopicMapper.toTopic(followedVo);
                if (topic != null) {
                    list.add(topic);
                }
            }
            Object expected;
            TopicsScreenState state;
            List merged;
            // The list is rebuilt inside the retry loop, so a rejected write merges against the
            // state that won. The boolean stored with it tells whether more pages exist: the
            // response total must exceed the merged size. A total of 30 with 20 merged gives true,
            // and 20 with 20 gives false.
            do {
                expected = uiState.getValue();
                state = (TopicsScreenState) expected;
                List existing = state.followedTopics;
                // A state that has never held followed topics is treated as having an empty list,
                // so the merge below needs no null checks.
                if (existing == null) {
                    existing = emptyList;
                }
                if (page == 1) {
                    merged = list;
                } else {
                    // Combine with the already loaded topics, keeping the first topic per id.
                    ArrayList combined = kh.v_2.F0(list, (Collection) existing);
                    // The HashSet keeps the first occurrence of each id in the order of combined.
                    // Ids a, b, b, c become a, b, c, and the second b is discarded.
                    HashSet seenIds = new HashSet<>();
                    ArrayList distinct = new ArrayList<>();
                    for (Object item : combined) {
                        if (seenIds.add(((TopicVO) item).getId())) {
                            distinct.add(item);
                        }
                    }
                    merged = distinct;
                }
            } while (!uiState.i(expected,
                    TopicsScreenState.copy$default(state, null, null, merged, null, null, null, null, null, false,
                    false, false, ((TopicsMyNewsResponseVO) success.getValue()).getTotal() > merged.size(), false,
                    false, false, false, false, false, false, false, false, false, 4191995)));
        }
        // Unit is returned on the success path and on ordinals 0 to 5; only the early exits return
        // null.
        return Unit.INSTANCE;
    }
}
