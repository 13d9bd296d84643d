/*
 * Defers building the topic list until a LazyListScope exists. The constructor captures the item
 * list, the TopicPage, two flags, several callbacks, a Context and a ListItemModel. Each invoke
 * forwards them, with the scope cast from its only argument, to TopicScreenKt.buildTopicItems.
 * Every field is final, so an instance always builds from the same captured values, and new data
 * needs a new instance.
 */
package ui.topic.compose;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import app.topic.ListModel.ListItemModel;

import com.prirador.shared.domain.model.topic.TopicPage;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TopicListBuilder implements Function1 {
    public final List items;
    public final TopicPage topicPage;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 firstAction;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Context context;
    public final ListItemModel listItemModel;

    public TopicListBuilder(List items, TopicPage topicPage, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function0 secondAction, Function0 thirdAction, Context context, ListItemModel listItemModel) {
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
        // The arguments follow the constructor's parameter order exactly, with the scope appended
        // last. The cast above throws ClassCastException if invoke receives anything but a
        // LazyListScope.
        return TopicScreenKt.buildTopicItems(this.items, this.topicPage, this.firstFlag, this.secondFlag, this.firstAction, this.firstHandler, this.secondHandler, this.thirdHandler, this.secondAction, this.thirdAction, this.context, model, scope);
    }
}
