/*
 * Turns a topic click into a follow request on the view model, tagged with the list it came from:
 * variant 0 reports ALL_TOPICS, variant 1 reports MY_TOPICS and any other value reports
 * RECENT_TOPICS. The stored context is passed along on every call.
 */
package mynews.ui;

import android.content.Context;

import app.topic2.MyNewsViewModel;
import com.prirador.live.data.models.content.TopicVO;
import kotlin.Unit;
import topics.TopicCategory;
import kotlin.jvm.functions.Function1;

public final class TopicClickHandler implements Function1 {
    public final int variant;
    public final MyNewsViewModel repository;
    public final Context context;

    public TopicClickHandler(MyNewsViewModel myNewsViewModel, Context context, int i) {
        variant = i;
        repository = myNewsViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a TopicVO, or the cast throws a ClassCastException.
        TopicVO topicVO = (TopicVO) obj;
        switch (variant) {
            case 0:
                repository.followTopic(context, topicVO, TopicCategory.ALL_TOPICS);
                return Unit.INSTANCE;
            case 1:
                repository.followTopic(context, topicVO, TopicCategory.MY_TOPICS);
                return Unit.INSTANCE;
            default:
                repository.followTopic(context, topicVO, TopicCategory.RECENT_TOPICS);
                return Unit.INSTANCE;
        }
    }
}
