/*
 * Zero-argument callbacks bound to a TopicFragment and selected by kind: kind 0 builds a gn.a_2
 * from the fragment's args, and any other kind reloads topics through the view model and returns
 * Unit.
 */
package app.topic;

import android.content.Context;

import app.topic2.TopicsViewModel;

import com.prirador.live.ui.topic.TopicFragment;

import kotlin.Unit;

import kh.t;

import kotlin.jvm.functions.Function0;

public final class TopicFragmentFunction implements Function0 {
    public final int kind;
    public final TopicFragment fragment;

    public TopicFragmentFunction(TopicFragment topicFragment, int i) {
        this.kind = i;
        this.fragment = topicFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads args twice and packs name, then topicId, in that order into the array
                // given to t.B0.
                return new gn.a_2(t.B0(new Object[] {((TopicFragmentArgs) this.fragment.args.getValue()).name, ((TopicFragmentArgs) this.fragment.args.getValue()).topicId}), 2);
            default:
                TopicsViewModel topicsViewModel = this.fragment.getViewModel();
                Context context = this.fragment.requireContext();
                topicsViewModel.loadTopics(context, false);
                return Unit.INSTANCE;
        }
    }
}
