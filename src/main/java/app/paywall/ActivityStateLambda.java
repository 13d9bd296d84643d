/*
 * Runs one of five small reactions to a value emitted by a flow, with kind fixed at construction
 * choosing both what target holds and what the reaction does. For kinds 0, 2, 3 and 4, target is
 * captured up front (a PaywallBottomSheet, MainActivity, ArticleDetailViewModel or
 * PrivacySettingsActivity) and each emitted Boolean lands in flag. Kind 1 reverses this: it
 * captures flag and receives a kd.c as target. invoke builds a fresh instance through create for
 * every value and runs its invokeSuspend at once with Unit, so the instance invoke is called on
 * only acts as a template. No branch suspends, so each call finishes synchronously and returns
 * Unit.
 */
package app.paywall;

import android.content.Intent;

import app.article.detail.ArticleDetailViewModel;
import app.article.detail.ArticleState;
import com.prirador.live.MainActivity;
import com.prirador.live.ui.offer.ui.PurAboOfferActivity;
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.offer.OfferViewModel;
import app.offer.PurAboOfferState;

// Suspend lambdas reacting to a boolean (or a client in kind 1); kind selects the target and reaction.
public final class ActivityStateLambda extends SuspendLambda implements Function2 {
    /**
     * Holds the emitted Boolean for kinds 0, 2, 3 and 4. For kind 1 it holds the value given to
     * the one-argument constructor, and create carries it into every copy.
     */
    public boolean flag;
    /**
     * Holds the captured receiver for kinds 0, 2, 3 and 4, which create and invokeSuspend cast
     * back to its concrete type. For kind 1 it holds the emitted kd.c.
     */
    public Object target;
    public final int kind;

    /**
     * This is the only constructor that yields kind 1; target stays null until create assigns the
     * emitted value.
     */
    public ActivityStateLambda(boolean z, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.flag = z;
    }

    /**
     * Used for kinds 0, 2, 3 and 4. This constructor never sets flag, so it stays false until
     * create stores the emitted value.
     */
    public ActivityStateLambda(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each branch copies the captured half into a new instance bound to the given continuation
        // and stores the emitted value in the other field. Any kind above 3 falls to the
        // PrivacySettingsActivity branch, so its target must have that type or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ActivityStateLambda lambda = new ActivityStateLambda((PaywallBottomSheet) this.target, continuation, 0);
                lambda.flag = (Boolean) value;
                return lambda;
            case 1:
                ActivityStateLambda lambda2 = new ActivityStateLambda(this.flag, continuation);
                lambda2.target = value;
                return lambda2;
            case 2:
                ActivityStateLambda lambda3 = new ActivityStateLambda((MainActivity) this.target, continuation, 2);
                lambda3.flag = (Boolean) value;
                return lambda3;
            case 3:
                ActivityStateLambda lambda4 = new ActivityStateLambda((ArticleDetailViewModel) this.target, continuation, 3);
                lambda4.flag = (Boolean) value;
                return lambda4;
            default:
                ActivityStateLambda lambda5 = new ActivityStateLambda((PrivacySettingsActivity) this.target, continuation, 4);
                lambda5.flag = (Boolean) value;
                return lambda5;
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (this.kind) {
            case 0:
                ((Boolean) value).booleanValue();
                // The unboxing above throws for a null or non-Boolean value before create runs.
                // The new instance's invokeSuspend then does the real work, and its return value
                // is dropped in favour of Unit.
                ActivityStateLambda lambda = (ActivityStateLambda) create(value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            case 1:
                // Kind 1 receives a kd.c rather than a Boolean, so it makes no unboxing check.
                kd.c state = (kd.c) value;
                Continuation continuation2 = (Continuation) continuation;
                ActivityStateLambda lambda2 = (ActivityStateLambda) create(state, continuation2);
                Unit unit2 = Unit.INSTANCE;
                lambda2.invokeSuspend(unit2);
                return unit2;
            case 2:
                ((Boolean) value).booleanValue();
                ActivityStateLambda lambda3 = (ActivityStateLambda) create(value, (Continuation) continuation);
                Unit unit3 = Unit.INSTANCE;
                lambda3.invokeSuspend(unit3);
                return unit3;
            case 3:
                ((Boolean) value).booleanValue();
                ActivityStateLambda lambda4 = (ActivityStateLambda) create(value, (Continuation) continuation);
                Unit unit4 = Unit.INSTANCE;
                lambda4.invokeSuspend(unit4);
                return unit4;
            default:
                ((Boolean) value).booleanValue();
                ActivityStateLambda lambda5 = (ActivityStateLambda) create(value, (Continuation) continuation);
                Unit unit5 = Unit.INSTANCE;
                lambda5.invokeSuspend(unit5);
                return unit5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                boolean z = this.flag;
                // throwOnFailure rethrows only when the resume value carries a failure; invoke
                // always passes Unit, so it does not throw on that path.
                ResultKt.throwOnFailure(obj);
                PaywallBottomSheet this$0 = (PaywallBottomSheet) this.target;
                // Reads the offer the last purchase flow was started with. When that offer is null
                // the branch does nothing, and the busy flag is not cleared.
                PaywallOfferData lastPurchaseFlowStartedWith = ((PaywallState) this$0.getViewModel().state.d.getValue()).lastPurchaseFlowStartedWith;
                if (lastPurchaseFlowStartedWith != null) {
                    PaywallState currentState = (PaywallState) this$0.getViewModel().state.d.getValue();
                    // A purchase restarts only when registration is running, no billing flow is
                    // active and the emitted flag is true. For example, registration true, billing
                    // false and flag true give true, while billing true gives false whatever the
                    // flag.
                    boolean shouldStartFlow = currentState.isRegistrationRunning && !currentState.isBillingFlowRunning && z;
                    // Busy is cleared whenever a last offer exists, before the restart decision is
                    // acted on, so it is reset even when no new flow starts.
                    this$0.getViewModel().setBusy(false);
                    if (shouldStartFlow) {
                        // Replays the stored offer as a Subscribe action, passing the activity
                        // returned by requireActivity.
                        this$0.getViewModel().onAction(this$0.requireActivity(), new Subscribe(lastPurchaseFlowStartedWith, null));
                    }
                }
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                vd.e store = ((kd.c) this.target).f;
                vd.a_2 key = dd.v_2.c;
                // The flag is copied into a local so the supplier below returns the value from
                // this emission. The supplier is handed to store.a together with key dd.v_2.c.
                boolean isInForeground = this.flag;
                store.a(key, () -> Boolean.valueOf(isInForeground));
                return unit;
            }
            case 2: {
                boolean z = this.flag;
                ResultKt.throwOnFailure(obj);
                MainActivity this$02 = (MainActivity) this.target;
                Object lazy = this$02.settingsFeature;
                // Reads the pending-auth flag from the current paywall state of the OfferViewModel
                // held behind a Lazy; the first getValue on that Lazy creates the view model.
                boolean isAuthFlowPending = ((PurAboOfferState) ((OfferViewModel) ((Lazy) lazy).getValue()).getPaywallState().getValue()).isAuthFlowPending();
                // Pending is cleared before the offer screen opens. A later true emission
                // therefore does not launch the screen again unless something sets pending once
                // more.
                if (z && isAuthFlowPending) {
                    ((OfferViewModel) ((Lazy) lazy).getValue()).setAuthFlowPending(false);
                    this$02.startActivity(new Intent(this$02, PurAboOfferActivity.class));
                }
                return unit;
            }
            case 3: {
                boolean isInForeground = this.flag;
                ResultKt.throwOnFailure(obj);
                MutableStateFlow stateFlow = ((ArticleDetailViewModel) this.target).state;
                // Runs a compare-and-set retry loop. It reads the current ArticleState, builds a
                // copy carrying the new foreground value, and publishes it only if no other writer
                // replaced the state in between; otherwise it rereads and tries again, so
                // concurrent updates are not lost.
                while (true) {
                    Object value = stateFlow.getValue();
                    ArticleState articleState = (ArticleState) value;
                    ArticleState state2 = ArticleState.copy(articleState, null, false, false, isInForeground, null, null, false, false, null, null, false, false, 16375);
                    if (stateFlow.compareAndSet(value, state2)) {
                        return unit;
                    }
                }
            }
            default: {
                PrivacySettingsActivity this$03 = (PrivacySettingsActivity) this.target;
                Object rLazy = this$03.offerViewModel;
                boolean z = this.flag;
                ResultKt.throwOnFailure(obj);
                // Handles pending auth the same way as kind 2, taking the OfferViewModel from this
                // activity's offerViewModel field.
                if (z && ((PurAboOfferState) ((OfferViewModel) ((Lazy) rLazy).getValue()).getPaywallState().getValue()).isAuthFlowPending()) {
                    ((OfferViewModel) ((Lazy) rLazy).getValue()).setAuthFlowPending(false);
                    this$03.startActivity(new Intent(this$03, PurAboOfferActivity.class));
                }
                // Settings changes are applied on every true emission, after any offer screen
                // start, with false passed as the second argument.
                if (z) {
                    int stable = PrivacySettingsActivity.$stable;
                    this$03.getSettingsConfig().applyChanges(this$03, false);
                }
                return unit;
            }
        }
    }
}
