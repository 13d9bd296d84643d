/*
 * Restart body for topic list items. invoke renders HotTopicItem when classId is 0 and TopicItem
 * for any other value. Both receive the same stored topic, fallback id, painter and two callbacks.
 * The second invoke argument is only checked to be an Integer. The stored changed value, with bit
 * 0 set, goes through updateChangedFlags so the item recomposes instead of skipping.
 */
package app.topic.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import com.prirador.live.data.models.content.TopicVO;

import kotlin.Unit;

public final class TopicDialogUpdater implements zh.p_2 {
    public final int classId;
    public final TopicVO topicVO;
    public final String fallbackIDTopic;
    public final Painter painter;
    public final zh.l onLoginClick;
    public final zh.l onRegisterClick;
    public final int changed;

    public TopicDialogUpdater(TopicVO topicVO, String fallbackIDTopic, Painter painter, zh.l onLoginClick, zh.l onRegisterClick, int changed, int classId) {
        this.classId = classId;
        this.topicVO = topicVO;
        this.fallbackIDTopic = fallbackIDTopic;
        this.painter = painter;
        this.onLoginClick = onLoginClick;
        this.onRegisterClick = onRegisterClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // For example, a stored changed of 6 becomes 7 before updateChangedFlags: the
                // force bit is turned on and the argument bits stay as recorded.
                HotTopicItemKt.HotTopicItem(this.topicVO, this.fallbackIDTopic, this.painter, this.onLoginClick, this.onRegisterClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                TopicItemKt.TopicItem(this.topicVO, this.fallbackIDTopic, this.painter, this.onLoginClick, this.onRegisterClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
