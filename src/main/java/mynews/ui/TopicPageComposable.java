/*
 * Function taking a Composer and an int that calls MyNewsOverviewScreenKt.articleItem again with
 * the captured teaser, index, item count, UI parameters and click function.
 */
package mynews.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.prirador.shared.domain.model.topic.TopicPageTeaser;

import kotlin.Unit;

import model.ScreenUiParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopicPageComposable implements Function2 {
    public final TopicPageTeaser teaser;
    public final int index;
    public final int itemCount;
    public final ScreenUiParams uiParams;
    public final Function1 onClick;
    public final int changed;

    public TopicPageComposable(TopicPageTeaser topicPageTeaser, int i, int i2, ScreenUiParams screenUiParams, Function1 function1, int i3) {
        this.teaser = topicPageTeaser;
        this.index = i;
        this.itemCount = i2;
        this.uiParams = screenUiParams;
        this.onClick = function1;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored changed flags are ORed with 1 and passed through updateChangedFlags before
        // the call. The int argument is unboxed but not used.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MyNewsOverviewScreenKt.articleItem(this.teaser, this.index, this.itemCount, this.uiParams, this.onClick, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
