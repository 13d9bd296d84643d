/*
 * Handles each Resource from loading the topic page teasers. On success it compares the teasers'
 * CMS ids with the ids remembered on the MyNewsViewModel. It writes whether they differ into
 * TopicsScreenState and keeps the new ids when they changed. On every emission, whether success or
 * error, it then cancels any running teaser job and launches a new one in the view model's scope
 * on its dispatcher.
 */
package app.topic2;

import app.paywall.MultiSuspendLambda;

import androidx.lifecycle.ViewModelKt;

import com.prirador.live.data.models.content.TopicPageResponse;
import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.topic.TopicPageTeaser;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import rk.n1_2;

import flow.o1_2;

public final class TopicPageTeasersHandler implements FlowCollector {
    public final MyNewsViewModel viewModel;

    public TopicPageTeasersHandler(MyNewsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Resource resource = (Resource) value;
        boolean isSuccess = resource instanceof Resource.Success;
        MyNewsViewModel viewModel = this.viewModel;
        if (isSuccess) {
            Iterable<TopicPageTeaser> teasers = (Iterable) ((TopicPageResponse) ((Resource.Success) resource).getValue())
                    .getTopics();
            // One CMS id is collected per teaser in response order, and duplicates are kept at
            // this step.
            ArrayList cmsIds = new ArrayList<>(kh.w.U(teasers, 10));
            for (TopicPageTeaser teaser : teasers) {
                cmsIds.add(teaser.getCmsId());
            }
            // Set equality ignores order, so previous ids {a, b} against new ids b, a compare
            // equal and count as unchanged.
            Set teaserIds = kh.v_2.i1(cmsIds);
            // The changed flag is written to state on every success. This lets it fall back to
            // false once a later response repeats the stored ids.
            boolean unchanged = teaserIds.equals(viewModel.teaserIds);
            boolean changed = !unchanged;
            o1_2 uiState = viewModel.uiState;
            Object expected;
            TopicsScreenState state;
            do {
                expected = uiState.getValue();
                state = (TopicsScreenState) expected;
            } while (!uiState.i(expected,
                    TopicsScreenState.copy$default(state, null, null, null, null, null, null, null, null, false,
                    false, changed, false, false, false, false, false, false, false, false, false, false, false,
                    4193279)));
            // The stored ids are replaced only when they differ, so the next response is compared
            // against the latest distinct set.
            if (!unchanged) {
                viewModel.teaserIds = teaserIds;
            }
        }
        // Restarts the teaser loading, cancelling a still running load.
        n1_2 teasersJob = viewModel.teasersJob;
        // This restart also runs when the resource is not a success, so even a failed load starts
        // a fresh teaser job.
        if (teasersJob != null) {
            teasersJob.cancel(null);
        }
        // The new job is stored in teasersJob, so the next emission can cancel it before starting
        // its replacement.
        viewModel.teasersJob = rk.d0_2.C(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, null,
                new MultiSuspendLambda(viewModel, null, 17), 2);
        return Unit.INSTANCE;
    }
}
