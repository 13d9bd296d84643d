/*
 * Binds a topic to a one-argument callback so it can be handed around as a zero-argument action.
 * Invoking it passes the stored topic to the callback and returns Unit. Every variant value leads
 * to the same call, so variant does not change the behaviour.
 */
package mynews.ui;

import com.prirador.live.data.models.content.TopicVO;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TopicActionRunner implements Function0 {
    public final int variant;
    /**
     * Callback that receives the stored topic on each invoke.
     */
    public final Function1 componentsAreResolved;
    public final TopicVO topic;

    public TopicActionRunner(Function1 function1, TopicVO topicVO, int i) {
        variant = i;
        componentsAreResolved = function1;
        topic = topicVO;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                componentsAreResolved.invoke(topic);
                return Unit.INSTANCE;
            case 1:
                componentsAreResolved.invoke(topic);
                return Unit.INSTANCE;
            case 2:
                componentsAreResolved.invoke(topic);
                return Unit.INSTANCE;
            case 3:
                componentsAreResolved.invoke(topic);
                return Unit.INSTANCE;
            default:
                componentsAreResolved.invoke(topic);
                return Unit.INSTANCE;
        }
    }
}
