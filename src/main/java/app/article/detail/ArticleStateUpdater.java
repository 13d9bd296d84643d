/*
 * The fixed label field picks one of two state writers. Label 0 puts a list into ArticleState
 * position 9; label 1 resets position 13 after a WebViewSuccess. create builds a fresh instance
 * with the same label and the argument in value. invoke runs that instance at once with Unit, and
 * neither body suspends.
 */
package app.article.detail;

import app.paywall.ConsentGrantsData;
import app.paywall.WebViewSuccess;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

// Shared lambda: label 0 stores recommended articles, label 1 reacts to consent data.
public final class ArticleStateUpdater extends SuspendLambda implements Function2 {
    /**
     * Holds the argument handed to create: a List for label 0 and a ConsentGrantsData for label 1.
     */
    public Object value;
    public final int label;
    public final ArticleDetailViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                ArticleStateUpdater updater = new ArticleStateUpdater(this.viewModel, continuation, 0);
                updater.value = obj;
                return updater;
            default:
                ArticleStateUpdater updater2 = new ArticleStateUpdater(this.viewModel, continuation, 1);
                updater2.value = obj;
                return updater2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                // These casts fix the argument type per label; a mismatched argument throws
                // ClassCastException.
                ArticleStateUpdater updater = (ArticleStateUpdater) create((List) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            default:
                ArticleStateUpdater updater2 = (ArticleStateUpdater) create((ConsentGrantsData) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                updater2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value2;
        Unit unit = Unit.INSTANCE;
        Object value3;
        switch (this.label) {
            case 0:
                List list = (List) this.value;
                // throwOnFailure rethrows when the resumed result is a failure; invoke always
                // passes Unit here.
                ResultKt.throwOnFailure(obj);
                MutableStateFlow mutableStateFlow = this.viewModel.state;
                // Mask 15871 is 16383 minus 512, so only position 9 takes the list.
                do {
                    value3 = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value3, ArticleState.copy((ArticleState) value3, null, false, false, false, null, null, false, false, list, null, false, false, 15871)));
                return unit;
            default:
                MutableStateFlow mutableStateFlow2 = this.viewModel.state;
                ConsentGrantsData consentGrantsData = (ConsentGrantsData) this.value;
                ResultKt.throwOnFailure(obj);
                // The paywall check reads the state once, outside the loop, and a retry below does
                // not re-check it. Mask 8191 clears only bit 13, which sets position 13 to false.
                if ((consentGrantsData instanceof WebViewSuccess) && !((ArticleState) mutableStateFlow2.getValue()).isPayWallVisible) {
                    do {
                        value2 = mutableStateFlow2.getValue();
                    } while (!mutableStateFlow2.compareAndSet(value2, ArticleState.copy((ArticleState) value2, null, false, false, false, null, null, false, false, null, null, false, false, 8191)));
                    return unit;
                }
                return unit;
        }
    }

    public ArticleStateUpdater(ArticleDetailViewModel articleDetailViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.viewModel = articleDetailViewModel;
    }
}
