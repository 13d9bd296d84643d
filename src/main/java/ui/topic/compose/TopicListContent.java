/*
 * Wraps the topic list's state and callbacks as a three-argument function forwarding to
 * TopicScreenKt.refreshableContent for variant 0 or TopicScreenKt.topicLazyColumnWrapper for
 * variant 1. The constructor overload fixes the variant, and paddingOrAction is shared between
 * them: it holds a Function0 for variant 0 and a PaddingValues for variant 1, and invoke casts it
 * back accordingly. The first invoke argument is read as PaddingValues in variant 0 and as
 * BoxScope in variant 1. Each target takes a different argument order, so map fields to parameters
 * per case.
 */
package ui.topic.compose;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import app.topic.ListModel.ListItemModel;

import com.prirador.shared.domain.model.topic.TopicPage;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TopicListContent implements Function3 {
    // 0: refreshable content, 1: lazy column wrapper
    public final int variant;
    // Padding values for variant 1, a no-argument callback for variant 0
    public final Object paddingOrAction;
    public final LazyListState listState;
    public final TopicPage topicPage;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 firstAction;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function0 secondAction;
    public final List items;
    public final Function0 thirdAction;
    public final Context context;
    public final ListItemModel listItemModel;

    /**
     * Builds variant 0, with listItemModel as the first parameter. The last Function0 parameter
     * goes into paddingOrAction rather than a field of its own, and refreshableContent later
     * receives it right after the item list.
     */
    public TopicListContent(ListItemModel listItemModel, Function0 firstAction, LazyListState lazyListState, TopicPage topicPage, boolean firstFlag, boolean secondFlag, Function0 secondAction, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function0 thirdAction, List items, Function0 fourthAction, Context context) {
        this.variant = 0;
        this.listItemModel = listItemModel;
        this.firstAction = firstAction;
        this.listState = lazyListState;
        this.topicPage = topicPage;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.secondAction = secondAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.thirdAction = thirdAction;
        this.items = items;
        this.paddingOrAction = fourthAction;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (this.variant) {
            case 0:
                // In this case the incoming scope is the padding, and paddingOrAction is cast to
                // Function0. secondAction precedes the three handlers here, matching the variant 0
                // constructor order.
                return TopicScreenKt.refreshableContent(this.listItemModel, this.firstAction, this.listState, this.topicPage, this.firstFlag, this.secondFlag, this.secondAction, this.firstHandler, this.secondHandler, this.thirdHandler, this.thirdAction, this.items, (Function0) this.paddingOrAction, this.context, (PaddingValues) scopeArg, composer, flags);
            default:
                // In this case paddingOrAction supplies the padding and the scope argument must be
                // a BoxScope. firstAction comes before the handlers and secondAction after them,
                // following the variant 1 constructor.
                return TopicScreenKt.topicLazyColumnWrapper((PaddingValues) this.paddingOrAction, this.listState, this.topicPage, this.firstFlag, this.secondFlag, this.firstAction, this.firstHandler, this.secondHandler, this.thirdHandler, this.secondAction, this.items, this.thirdAction, this.context, this.listItemModel, (BoxScope) scopeArg, composer, flags);
        }
    }

    /**
     * Builds variant 1. It stores the given PaddingValues in paddingOrAction, which leaves the
     * incoming scope argument free to be the BoxScope.
     */
    public TopicListContent(PaddingValues paddingValues, LazyListState lazyListState, TopicPage topicPage, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function0 secondAction, List items, Function0 thirdAction, Context context, ListItemModel listItemModel) {
        this.variant = 1;
        this.paddingOrAction = paddingValues;
        this.listState = lazyListState;
        this.topicPage = topicPage;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.secondAction = secondAction;
        this.items = items;
        this.thirdAction = thirdAction;
        this.context = context;
        this.listItemModel = listItemModel;
    }
}
