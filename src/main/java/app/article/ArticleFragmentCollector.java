/*
 * Suspend lambda bound to an ArticleFragment, whose classId selects one of four jobs. Case 0
 * pushes a combined article and paywall snapshot into the fragment, cases 1 and 3 start groups of
 * child coroutines in the received scope, and case 2 binds a newly received article and may track
 * a page view. create makes a copy with the same fragment and classId and stores the incoming
 * value in argument. invoke calls create and then runs invokeSuspend directly, and every branch
 * returns Unit without suspending.
 */
package app.article;

import app.article.detail.ArticleState;
import app.paywall.MultiSuspendLambda;
import app.paywall.PaywallState;

import base.ConsentNotice;
import base.LazyFactory;
import base.LazyValue;
import base.Unit;

import cache.ImageCache;
import cache.ImageCacheState;

import com.prirador.live.ui.article.ui.ArticleFragment;
import com.prirador.shared.domain.model.article.ArticleType;

import continuation.Continuation;

import coroutine.CoroutineLauncher;
import coroutine.CoroutineScope;

import flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import suspending.SuspendLambda;

public final class ArticleFragmentCollector extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; the default branches cover 3 and any
     * value outside 0 to 2.
     */
    public final int classId;
    public final ArticleFragment fragment;
    /**
     * The value received through create, which is a ConsentNotice, a CoroutineScope or an
     * ArticleType depending on classId. It is set only on the copy that create returns.
     */
    public Object argument;

    public ArticleFragmentCollector(ArticleFragment articleFragment, Continuation continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.fragment = articleFragment;
    }

    /**
     * Each call builds a fresh instance, so separate invocations never share an argument; the
     * default branch always builds classId 3.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                ArticleFragmentCollector articleFragmentCollector = new ArticleFragmentCollector(this.fragment, continuation, 0);
                articleFragmentCollector.argument = obj;
                return articleFragmentCollector;
            case 1:
                ArticleFragmentCollector articleFragmentCollector2 = new ArticleFragmentCollector(this.fragment, continuation, 1);
                articleFragmentCollector2.argument = obj;
                return articleFragmentCollector2;
            case 2:
                ArticleFragmentCollector articleFragmentCollector3 = new ArticleFragmentCollector(this.fragment, continuation, 2);
                articleFragmentCollector3.argument = obj;
                return articleFragmentCollector3;
            default:
                ArticleFragmentCollector articleFragmentCollector4 = new ArticleFragmentCollector(this.fragment, continuation, 3);
                articleFragmentCollector4.argument = obj;
                return articleFragmentCollector4;
        }
    }

    /**
     * obj is cast to the type its classId expects, so an object of another type throws
     * ClassCastException here. invokeSuspend's result is dropped and Unit returned.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                ArticleFragmentCollector articleFragmentCollector = (ArticleFragmentCollector) create((ConsentNotice) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                articleFragmentCollector.invokeSuspend(unit);
                return unit;
            case 1:
                ArticleFragmentCollector articleFragmentCollector2 = (ArticleFragmentCollector) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                articleFragmentCollector2.invokeSuspend(unit2);
                return unit2;
            case 2:
                ArticleFragmentCollector articleFragmentCollector3 = (ArticleFragmentCollector) create((ArticleType) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                articleFragmentCollector3.invokeSuspend(unit3);
                return unit3;
            default:
                ArticleFragmentCollector articleFragmentCollector4 = (ArticleFragmentCollector) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                articleFragmentCollector4.invokeSuspend(unit4);
                return unit4;
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                ConsentNotice consentNotice = (ConsentNotice) this.argument;
                LazyFactory.checkResult(obj);
                // Both flags arrive boxed, as ArticleStateCollector case 0 builds them, and are
                // unboxed here, so a null flag would throw NullPointerException.
                ArticleFragment.updateArticleState(this.fragment, (ArticleState) consentNotice.articleState, ((Boolean) consentNotice.isPaywallError).booleanValue(), ((Boolean) consentNotice.isPaywallLoading).booleanValue());
                return Unit.INSTANCE;
            case 1:
                CoroutineScope coroutineScope = (CoroutineScope) this.argument;
                LazyFactory.checkResult(obj);
                ArticleFragment articleFragment = this.fragment;
                // Starts four coroutines in the received scope: ArticleFragmentCoroutine variants
                // 0, 1 and 2, plus MultiSuspendLambda variant 25. Each gets null for the two
                // middle arguments and the same trailing 3.
                CoroutineLauncher.launch(coroutineScope, null, null, new ArticleFragmentCoroutine(articleFragment, null, 0), 3);
                CoroutineLauncher.launch(coroutineScope, null, null, new MultiSuspendLambda(articleFragment, null, 25), 3);
                CoroutineLauncher.launch(coroutineScope, null, null, new ArticleFragmentCoroutine(articleFragment, null, 1), 3);
                CoroutineLauncher.launch(coroutineScope, null, null, new ArticleFragmentCoroutine(articleFragment, null, 2), 3);
                return Unit.INSTANCE;
            case 2:
                ArticleType articleType = (ArticleType) this.argument;
                LazyFactory.checkResult(obj);
                ArticleFragment articleFragment2 = this.fragment;
                // The article is bound before the page-view check, so the fragment shows the new
                // article even when no page view is tracked.
                articleFragment2.bindArticle(articleType);
                ImageCache imageCache = (ImageCache) ((LazyValue) articleFragment2.inAppReviewManager).getValue();
                // A one-time read of the paywall view model's current state, not a subscription,
                // so later changes to the billing flag do not rerun this check.
                boolean isBillingFlowRunning = ((PaywallState) articleFragment2.getPaywallViewModel().stateFlow.flow.getValue()).isBillingFlowRunning;
                MutableStateFlow state = imageCache.state;
                // A page view is tracked only when the cache state is pending and no billing flow
                // is running. For example, pending true while billing runs leaves the flag set, so
                // a later ArticleType emission can still track.
                if (((ImageCacheState) state.getValue()).isPending && !isBillingFlowRunning) {
                    // Clear the pending flag atomically, keeping the other flag as it is
                    Object value;
                    boolean isShown;
                    // Rereads the state each pass and retries until compareAndSet succeeds with
                    // the value just read, so a concurrent change to isShown is not overwritten.
                    do {
                        value = state.getValue();
                        isShown = ((ImageCacheState) value).isShown;
                    } while (!state.compareAndSet(value, new ImageCacheState(false, isShown)));
                    // The flag is cleared before tracking, so later emissions on this path skip
                    // tracking until the flag is set again.
                    ArticleFragment.trackArticlePageView(articleFragment2, articleType);
                }
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.argument;
                LazyFactory.checkResult(obj);
                ArticleFragment articleFragment3 = this.fragment;
                // Starts ArticleFragmentCoroutine variants 3, 4 and 5 in the received scope, with
                // the same arguments as case 1.
                CoroutineLauncher.launch(coroutineScope2, null, null, new ArticleFragmentCoroutine(articleFragment3, null, 3), 3);
                CoroutineLauncher.launch(coroutineScope2, null, null, new ArticleFragmentCoroutine(articleFragment3, null, 4), 3);
                CoroutineLauncher.launch(coroutineScope2, null, null, new ArticleFragmentCoroutine(articleFragment3, null, 5), 3);
                return Unit.INSTANCE;
        }
    }
}
