/*
 * Serves two suspend lambdas for TopicFragment, chosen by kind. Kind 0 reacts to each LoadState by
 * switching the fragment between loading, error and content views. Kind 1 takes a scope and hands
 * two TopicCoroutine blocks, kinds 0 and 1, to d0_2.C. create copies kind and fragment into a
 * fresh instance that keeps the argument in item, and invoke runs create and then invokeSuspend on
 * that copy.
 */
package app.topic;

import app.topic2.LoadState;

import com.prirador.live.ui.topic.TopicFragment;

import kotlin.Unit;

import oh.c;

import qh.i;

import rk.b0_2;
import rk.d0_2;

import kotlin.jvm.functions.Function2;

public final class TopicEventsSuspend extends i implements Function2 {
    public Object item;
    public final int kind;
    public final TopicFragment fragment;

    public TopicEventsSuspend(TopicFragment topicFragment, c continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.fragment = topicFragment;
    }

    @Override
    public final c create(Object obj, c continuation) {
        // Each call builds a new instance, so the receiver's own item is left untouched; only kind
        // 0 maps to 0, and every other kind becomes 1.
        switch (this.kind) {
            case 0:
                TopicEventsSuspend topicEventsSuspendLambda = new TopicEventsSuspend(this.fragment, continuation, 0);
                topicEventsSuspendLambda.item = obj;
                return topicEventsSuspendLambda;
            default:
                TopicEventsSuspend topicEventsSuspendLambda2 = new TopicEventsSuspend(this.fragment, continuation, 1);
                topicEventsSuspendLambda2.item = obj;
                return topicEventsSuspendLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                TopicEventsSuspend topicEventsSuspendLambda = (TopicEventsSuspend) create((LoadState) obj, (c) obj2);
                Unit unit = Unit.INSTANCE;
                topicEventsSuspendLambda.invokeSuspend(unit);
                return unit;
            default:
                TopicEventsSuspend topicEventsSuspendLambda2 = (TopicEventsSuspend) create((b0_2) obj, (c) obj2);
                Unit unit2 = Unit.INSTANCE;
                topicEventsSuspendLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                LoadState loadState = (LoadState) this.item;
                jh.a_2.f(obj);
                // Ordinals 1 and 2 both show loading, 4 shows an error whose action is
                // TopicFragmentFunction kind 1, and any other ordinal shows content; for example,
                // ordinal 3 fails all three checks and reaches showContent.
                int ordinal = loadState.ordinal();
                TopicFragment topicFragment = this.fragment;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 4) {
                            topicFragment.showContent();
                        } else {
                            topicFragment.showError(new TopicFragmentFunction(topicFragment, 1));
                        }
                    } else {
                        topicFragment.showLoading();
                    }
                } else {
                    topicFragment.showLoading();
                }
                return Unit.INSTANCE;
            default:
                b0_2 coroutineScope = (b0_2) this.item;
                jh.a_2.f(obj);
                // Both blocks get the same fragment and scope and differ only in the kind passed
                // to TopicCoroutine.
                d0_2.C(coroutineScope, null, null, new TopicCoroutine(this.fragment, null, 0), 3);
                d0_2.C(coroutineScope, null, null, new TopicCoroutine(this.fragment, null, 1), 3);
                return Unit.INSTANCE;
        }
    }
}
