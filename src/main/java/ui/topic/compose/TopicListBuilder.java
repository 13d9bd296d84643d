package ui.topic.compose;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import app.topic.ListModel.ListItemModel;

import com.prirador.shared.domain.model.topic.TopicPage;

import java.util.List;

import mi.a_2;
import mi.l;

/**
 * Adds the topic list items to the LazyListScope given on invoke; every other input is fixed at
 * construction.
 */
public final class TopicListBuilder implements l {
    public final List items;
    public final TopicPage topicPage;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final a_2 firstAction;
    public final l firstHandler;
    public final l secondHandler;
    public final l thirdHandler;
    public final a_2 secondAction;
    public final a_2 thirdAction;
    public final Context context;
    public final ListItemModel listItemModel;

    /**
     * Same-typed parameters (three actions, three handlers, two flags) can be swapped at a call
     * site without a compile error.
     */
    public TopicListBuilder(List items, TopicPage topicPage, boolean firstFlag, boolean secondFlag, a_2 firstAction, l firstHandler, l secondHandler, l thirdHandler, a_2 secondAction, a_2 thirdAction, Context context, ListItemModel listItemModel) {
        this.items = items;
        this.topicPage = topicPage;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.context = context;
        this.listItemModel = listItemModel;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        ListItemModel model = this.listItemModel;
        LazyListScope scope = (LazyListScope) scopeArg;
        // The scope is passed last, after the captured values; a non-LazyListScope argument throws
        // ClassCastException at the cast above.
        return TopicScreenKt.buildTopicItems(this.items, this.topicPage, this.firstFlag, this.secondFlag, this.firstAction, this.firstHandler, this.secondHandler, this.thirdHandler, this.secondAction, this.thirdAction, this.context, model, scope);
    }
}
