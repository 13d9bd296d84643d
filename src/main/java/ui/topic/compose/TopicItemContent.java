/*
 * Holds a TopicVO, a string, a Painter, two one-argument handlers and an int. On invoke it passes
 * all of them, with the Composer and flag value, to HotTopicItemKt.showHotTopicItem for variant 0
 * or TopicItemKt.showTopicItem for any other variant. Both targets take the same argument list in
 * the same order, so the variant only decides which of the two functions receives them.
 */
package ui.topic.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

import com.prirador.live.data.models.content.TopicVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopicItemContent implements Function2 {
    // 0: hot topic item, 1: regular topic item
    public final int variant;
    public final TopicVO topic;
    public final String text;
    public final Painter painter;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    /**
     * Forwarded as-is right after the two handlers. It stays fixed per instance, separate from the
     * flags passed to each invoke.
     */
    public final int changed;

    public TopicItemContent(TopicVO topicVO, String text, Painter painter, Function1 firstHandler, Function1 secondHandler, int changed, int variant) {
        this.variant = variant;
        this.topic = topicVO;
        this.text = text;
        this.painter = painter;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (this.variant) {
            case 0:
                return HotTopicItemKt.showHotTopicItem(this.topic, this.text, this.painter, this.firstHandler, this.secondHandler, this.changed, composer, flags);
            default:
                return TopicItemKt.showTopicItem(this.topic, this.text, this.painter, this.firstHandler, this.secondHandler, this.changed, composer, flags);
        }
    }
}
