/*
 * Packages everything the topic screen layout needs into a two-argument function: the page, items,
 * flags, list state, model, actions and handlers, plus two ints. Each invoke forwards them in
 * constructor order to TopicScreenKt.topicScreenLayoutWrapper, followed by the Composer and the
 * unboxed flag. There is no variant, so every invoke calls the same target with the same captured
 * values.
 */
package ui.topic.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import app.topic.ListModel.ListItemModel;

import com.prirador.shared.domain.model.topic.TopicPage;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopicPageContent implements Function2 {
    public final TopicPage topicPage;
    public final List items;
    public final boolean firstFlag;
    /**
     * The field is final, so the same LazyListState object is passed on every invoke.
     */
    public final LazyListState listState;
    public final ListItemModel listItemModel;
    public final boolean secondFlag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function1 firstHandler;
    public final Function0 fifthAction;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function0 sixthAction;
    /**
     * changed and changed1 are captured at construction and passed after all callbacks, ahead of
     * the per-call flags. They stay fixed for this instance, while the flags argument can differ
     * between calls.
     */
    public final int changed;
    public final int changed1;

    public TopicPageContent(TopicPage topicPage, List items, boolean firstFlag, LazyListState lazyListState, ListItemModel listItemModel, boolean secondFlag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function1 firstHandler, Function0 fifthAction, Function1 secondHandler, Function1 thirdHandler, Function0 sixthAction, int changed, int changed1) {
        this.topicPage = topicPage;
        this.items = items;
        this.firstFlag = firstFlag;
        this.listState = lazyListState;
        this.listItemModel = listItemModel;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.firstHandler = firstHandler;
        this.fifthAction = fifthAction;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.sixthAction = sixthAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        // Action and handler fields interleave in this call exactly as in the constructor. For
        // example, fifthAction sits between firstHandler and secondHandler, so reordering
        // constructor parameters means reordering this call too.
        return TopicScreenKt.topicScreenLayoutWrapper(this.topicPage, this.items, this.firstFlag, this.listState, this.listItemModel, this.secondFlag, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.firstHandler, this.fifthAction, this.secondHandler, this.thirdHandler, this.sixthAction, this.changed, this.changed1, composer, flags);
    }
}
