/*
 * Three-argument suspend lambda that merges two state values into one. classId 0 packs an
 * ArticleState and a PaywallState into a ConsentNotice, 1 pairs a PaywallState with an
 * ArticleState, and other values pair a PlaybackState with a NavigationState. invoke builds a
 * fresh instance holding both inputs and returns what invokeSuspend produces for them.
 */
package app.article;

import app.article.detail.ArticleState;
import app.navigation.NavigationState;
import app.paywall.PaywallState;

import audio.PlaybackState;

import base.ConsentNotice;
import base.LazyFactory;
import base.Unit;
import base.ValuePair;

import continuation.Continuation;

import kotlin.jvm.functions.Function3;

import suspending.SuspendLambda;

public final class ArticleStateCollector extends SuspendLambda implements Function3 {
    public final int classId;
    /**
     * The inputs of one call are held in these two fields. For classId 1 the first argument goes
     * into secondaryState, so the field names do not follow argument order.
     */
    public Object secondaryState;
    public Object primaryState;

    public ArticleStateCollector(int i, int i2, Continuation continuation) {
        // The first argument goes to SuspendLambda, and invoke always passes 3, the number of
        // invoke's parameters.
        super(i, continuation);
        this.classId = i2;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                ArticleState articleState = (ArticleState) obj;
                PaywallState paywallState = (PaywallState) obj2;
                // A new instance per call keeps the inputs of separate combinations apart, since
                // both state fields are mutable.
                ArticleStateCollector articleStateCollector = new ArticleStateCollector(3, 0, (Continuation) obj3);
                articleStateCollector.primaryState = articleState;
                articleStateCollector.secondaryState = paywallState;
                return articleStateCollector.invokeSuspend(Unit.INSTANCE);
            case 1:
                PaywallState paywallState2 = (PaywallState) obj;
                ArticleState articleState2 = (ArticleState) obj2;
                ArticleStateCollector articleStateCollector2 = new ArticleStateCollector(3, 1, (Continuation) obj3);
                articleStateCollector2.secondaryState = paywallState2;
                articleStateCollector2.primaryState = articleState2;
                return articleStateCollector2.invokeSuspend(Unit.INSTANCE);
            default:
                PlaybackState playbackState = (PlaybackState) obj;
                NavigationState navigationState = (NavigationState) obj2;
                ArticleStateCollector articleStateCollector3 = new ArticleStateCollector(3, 2, (Continuation) obj3);
                articleStateCollector3.primaryState = playbackState;
                articleStateCollector3.secondaryState = navigationState;
                return articleStateCollector3.invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                LazyFactory.checkResult(obj);
                // isPaywallLoading is boxed with Boolean.valueOf. For example, an error flag of
                // false and a loading flag of true give ConsentNotice(articleState, false, TRUE),
                // which ArticleFragmentCollector case 0 unboxes.
                return new ConsentNotice((ArticleState) this.primaryState, ((PaywallState) this.secondaryState).isPaywallError, Boolean.valueOf(((PaywallState) this.secondaryState).isPaywallLoading));
            case 1:
                LazyFactory.checkResult(obj);
                // The paywall state goes first and the article second, the order in which
                // BillingResultHandler casts first and second.
                return new ValuePair((PaywallState) this.secondaryState, (ArticleState) this.primaryState);
            default:
                LazyFactory.checkResult(obj);
                return new ValuePair((PlaybackState) this.primaryState, (NavigationState) this.secondaryState);
        }
    }
}
