/*
 * One coroutine body class serves five jobs, chosen by variant. Variants 0 to 3 call trackCategory
 * on the MyNewsViewModel with the context and the id of one tab (all topics, my topics, recent
 * topics or reports), but only when the captured flag is true. Variant 4 is built from an
 * ArticleFragment and receives a Boolean per run through create. It reads the current article and
 * paywall state and either starts a subscription or rebinds the article. invoke always goes
 * through create, so each run works on a fresh instance with the current continuation.
 */
package mynews.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.article.detail.ArticleState;
import app.paywall.PaywallOfferData;
import app.paywall.PaywallState;
import app.paywall.PaywallViewModel;
import app.paywall.Subscribe;
import app.topic2.MyNewsViewModel;
import com.prirador.live.R;
import com.prirador.live.ui.article.ui.ArticleFragment;
import com.prirador.shared.domain.model.article.ArticleType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class NewsCoroutine extends SuspendLambda implements Function2 {
    // 0-3 track a My News tab, 4 handles a state change in the article screen.
    public final int variant;
    /**
     * Holds the MyNewsViewModel in variants 0-3 and the ArticleFragment in variant 4.
     */
    public final Object componentsAreResolved;
    /**
     * Holds the Context in variants 0-3 and the CoroutineScope passed in for variant 4.
     */
    public final Object contextOrScope;
    /**
     * Not final, because create stores the incoming Boolean here for variant 4; for variants 0-3
     * it is the constructor's tracking switch.
     */
    public boolean hasDataTypes;

    /**
     * i must be 0-3, because any other value selects the variant 4 paths, which cast the fields to
     * ArticleFragment and CoroutineScope.
     */
    public NewsCoroutine(boolean z, MyNewsViewModel myNewsViewModel, Context context, Continuation continuation, int i) {
        super(2, continuation);
        variant = i;
        hasDataTypes = z;
        componentsAreResolved = myNewsViewModel;
        contextOrScope = context;
    }

    /**
     * Variants 0-3 ignore obj and copy the captured fields with the new continuation. Variant 4
     * uses the fragment constructor and then unboxes obj into hasDataTypes, so a null obj throws a
     * NullPointerException there.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                return new NewsCoroutine(hasDataTypes, (MyNewsViewModel) componentsAreResolved, (Context) contextOrScope, continuation, 0);
            case 1:
                return new NewsCoroutine(hasDataTypes, (MyNewsViewModel) componentsAreResolved, (Context) contextOrScope, continuation, 1);
            case 2:
                return new NewsCoroutine(hasDataTypes, (MyNewsViewModel) componentsAreResolved, (Context) contextOrScope, continuation, 2);
            case 3:
                return new NewsCoroutine(hasDataTypes, (MyNewsViewModel) componentsAreResolved, (Context) contextOrScope, continuation, 3);
            default: {
                NewsCoroutine coroutine = new NewsCoroutine((ArticleFragment) componentsAreResolved, (CoroutineScope) contextOrScope, continuation);
                coroutine.hasDataTypes = (Boolean) obj;
                return coroutine;
            }
        }
    }

    /**
     * Builds a fresh instance via create and runs its invokeSuspend at once; the value returned is
     * always Unit.INSTANCE, not the result of invokeSuspend.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                NewsCoroutine coroutine = (NewsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(Unit.a);
                return Unit.INSTANCE;
            }
            case 1: {
                NewsCoroutine coroutine = (NewsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(Unit.a);
                return Unit.INSTANCE;
            }
            case 2: {
                NewsCoroutine coroutine = (NewsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(Unit.a);
                return Unit.INSTANCE;
            }
            case 3: {
                NewsCoroutine coroutine = (NewsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(Unit.a);
                return Unit.INSTANCE;
            }
            default: {
                Boolean value = (Boolean) obj;
                NewsCoroutine coroutine = (NewsCoroutine) create(value, (Continuation) obj2);
                coroutine.invokeSuspend(Unit.a);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * throwOnFailure rethrows the exception when obj holds a failed Result, so nothing is tracked
     * or bound after a failure.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object vs = contextOrScope;
        Object repository = componentsAreResolved;
        switch (variant) {
            case 0:
                ResultKt.throwOnFailure(obj);
                if (hasDataTypes) {
                    ((MyNewsViewModel) repository).trackCategory((Context) vs, R.string.my_news_tab_all_topics);
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                if (hasDataTypes) {
                    ((MyNewsViewModel) repository).trackCategory((Context) vs, R.string.my_news_tab_my_topics);
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                if (hasDataTypes) {
                    ((MyNewsViewModel) repository).trackCategory((Context) vs, R.string.my_news_tab_recent_topics);
                }
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(obj);
                if (hasDataTypes) {
                    ((MyNewsViewModel) repository).trackCategory((Context) vs, R.string.my_news_tab_reports);
                }
                return Unit.INSTANCE;
            default: {
                boolean booleanValue = this.hasDataTypes;
                ResultKt.throwOnFailure(obj);
                ArticleFragment fragment = (ArticleFragment) repository;
                ArticleType articleType = ((ArticleState) fragment.getDetailViewModel().articleStateFlow.d.getValue()).articleType;
                // Without an article type there is nothing to bind, so the run ends without
                // touching the paywall.
                if (articleType != null) {
                    PaywallOfferData paywallOfferData = ((PaywallState) fragment.getPaywallViewModel().uiStateFlow.d.getValue()).lastPurchaseFlowStartedWith;
                    // With a stored offer, the paywall state decides between subscribing and
                    // rebinding; without one, the article is rebound and the whole adapter is
                    // redrawn.
                    if (paywallOfferData != null) {
                        PaywallState paywallState = (PaywallState) fragment.getPaywallViewModel().uiStateFlow.d.getValue();
                        // Subscribes only when a purchase flow started but did not complete, the
                        // incoming flag is true and checkAccess denies the article type. For
                        // example, started=true, completed=false, flag=true and access=false gives
                        // true, while flipping any one of them gives false.
                        boolean subscribe = paywallState.purchaseFlowStarted && !paywallState.purchaseCompleted && booleanValue && !fragment.checkAccess(articleType);
                        // Busy is cleared on both outcomes, before either the subscription request
                        // or the rebind.
                        fragment.getPaywallViewModel().setBusy(false);
                        if (subscribe) {
                            PaywallViewModel paywallViewModel = fragment.getPaywallViewModel();
                            FragmentActivity activity = fragment.requireActivity();
                            paywallViewModel.onAction(activity, new Subscribe(paywallOfferData, null));
                        } else {
                            fragment.bindArticle(articleType);
                        }
                    } else {
                        fragment.bindArticle(articleType);
                        RecyclerView.Adapter adapter = fragment.getArticleAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public NewsCoroutine(ArticleFragment fragment, CoroutineScope coroutineScope, Continuation continuation) {
        super(2, continuation);
        variant = 4;
        componentsAreResolved = fragment;
        contextOrScope = coroutineScope;
    }
}
