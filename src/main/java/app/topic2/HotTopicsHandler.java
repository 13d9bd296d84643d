/*
 * Turns each Resource from a fetch of hot topics into updates of the hotTopics part of the
 * MyNewsViewModel's TopicsScreenState. It mirrors the followed-topics handling with three
 * differences. It marks each topic as followed only when its id is in the followed set given at
 * construction. It keeps the original titles. On the offline error it flags state only when no hot
 * topics are loaded yet. Every write rereads uiState and retries until i accepts it, so concurrent
 * changes are not overwritten. Page 1 replaces the hot list, and later pages extend it.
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
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import qm.m0_2;

import topics.TopicMapper;

import flow.o1_2;

public final class HotTopicsHandler implements FlowCollector {
    public final MyNewsViewModel viewModel;
    /**
     * Ids of the topics the user follows, matched against each hot topic's id to set its followed
     * flag. It is read once per topic while the results are mapped.
     */
    public final Set followedIds;
    public final int page;

    public HotTopicsHandler(MyNewsViewModel viewModel, Set followedIds, int page) {
        this.viewModel = viewModel;
        this.followedIds = followedIds;
        this.page = page;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast assumes the collected flow emits only Resource values; any other value fails
        // here with a ClassCastException.
        Resource resource = (Resource) value;
        MyNewsViewModel viewModel = this.viewModel;
        o1_2 uiState = viewModel.uiState;
        Object current;
        // Each state update is retried until the compare-and-set succeeds.
        while (!uiState.i(current = uiState.getValue(),
                TopicsScreenState.copy$default((TopicsScreenState) current, null, null, null, null, null, null, null,
                null, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                3932159))) {}
        boolean isSuccess = resource instanceof Resource.Success;
        EmptyList emptyList = EmptyList.INSTANCE;
        if (!isSuccess) {
            // A resource that is neither Success nor Error calls m0_2.p() and returns null,
            // skipping the failure message.
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
            ServerError error = (ServerError) ((Resource.Error) resource).getError();
            Messenger messenger = viewModel.messenger;
            int ordinal = error.ordinal();
            // Ordinals 0 to 2 show the server-error message, 3 only logs, 4 empties the hot
            // list and 5 is the offline case. Any other ordinal returns before the log line.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            m0_2.p();
                            return null;
                        }
                        // The first boolean of the copy is true only when the hot list is null or
                        // empty. With 5 hot topics already shown it stays false, so loaded content
                        // is kept and only the no-connection message appears.
                        Collection hotTopics = (Collection) ((TopicsScreenState) uiState.getValue()).hotTopics;
                        boolean noHotTopics = hotTopics == null || hotTopics.isEmpty();
                        Object state;
                        while (!uiState.i(state = uiState.getValue(),
                                TopicsScreenState.copy$default((TopicsScreenState) state, null, null, null, null, null,
                                null, null, null, noHotTopics, false, false, false, false, false, false, false, false,
                                false, false, false, false, false, 4194047))) {}
                        messenger.setTitle("Es gibt keine Verbindung zum Internet, bitte versuchen Sie es sp\u00e4ter erneut.");
                    } else {
                        Object state;
                        // Mask 4193983 clears bits 6 and 8, so the hot list becomes empty and
                        // the first flag becomes false.
                        while (!uiState.i(state = uiState.getValue(),
                                TopicsScreenState.copy$default((TopicsScreenState) state, null, null, null, null,
                                null, null, emptyList, null, false, false, false, false, false, false, false, false, false,
                                false, false, false, false, false, 4193983))) {}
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
            // Only ordinals 0 to 5 reach this message, and it includes the ServerError's string
            // form.
            wn.e.a.e("Failed to fetch hot topics list: " + error);
        } else {
            Resource.Success success = (Resource.Success) resource;
            Iterable<MyNewsTopicVO> topics = (Iterable) ((TopicsMyNewsResponseVO) success.getValue()).getTopics();
            ArrayList list = new ArrayList<>();
            // Title and image are passed through unchanged, including a null title. Only the
            // followed flag is computed, from membership of the topic id in followedIds. Topics
            // that TopicMapper.toTopic maps to null are left out.
            for (MyNewsTopicVO vo : topics) {
                String topicId = vo.getTopicId();
                String title = vo.getTitle();
                String imageUrl = vo.getImageUrl();
                String followedTopicId = vo.getTopicId();
                boolean followed = followedIds.contains(followedTopicId);
                MyNewsTopicVO hotVo = new MyNewsTopicVO(topicId, title, imageUrl, followed);
                TopicVO topic = TopicMapper.toTopic(hotVo);
                if (topic != null) {
                    list.add(topic);
                }
            }
            Object expected;
            TopicsScreenState state;
            ArrayList merged;
            // The merge runs inside the retry loop, so a write that i rejects is rebuilt from the
            // newer hot list. The boolean stored with it is whether the response total exceeds the
            // merged size. A total of 50 with 40 merged gives true.
            do {
                expected = uiState.getValue();
                state = (TopicsScreenState) expected;
                List existing = state.hotTopics;
                // A state without a hot list counts as empty, so merging on a later page needs no
                // null check.
                if (existing == null) {
                    existing = emptyList;
                }
                if (page == 1) {
                    merged = list;
                } else {
                    // Combine with the already loaded topics, keeping the first topic per id.
                    ArrayList combined = kh.v_2.F0(list, (Collection) existing);
                    // Only the first topic seen for each id is kept, in the order of combined. Ids
                    // x, y, x become x, y.
                    HashSet seenIds = new HashSet<>();
                    merged = new ArrayList<>();
                    for (Object item : combined) {
                        if (seenIds.add(((TopicVO) item).getId())) {
                            merged.add(item);
                        }
                    }
                }
            } while (!uiState.i(expected,
                    TopicsScreenState.copy$default(state, null, null, null, null, null, null, merged, null, false,
                    false, false, false, ((TopicsMyNewsResponseVO) success.getValue()).getTotal() > merged.size(),
                    false, false, false, false, false, false, false, false, false, 4189887)));
        }
        // Unit is returned on the success path and on ordinals 0 to 5; only the early exits return
        // null.
        return Unit.INSTANCE;
    }
}
