/*
 * A zero-argument action that writes a tab's string resource id into the shared selected-tab
 * state. Variants 0 and 1 store the recent-topics id, and every other variant stores the
 * all-topics id.
 */
package mynews.ui;

import androidx.compose.runtime.MutableIntState;

import com.prirador.live.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectTabAction implements Function0 {
    public final int variant;
    public final MutableIntState componentsAreResolved;

    /**
     * MyNewsPagerContent passes 0 from the reports page, 1 from my topics and 2 from recent
     * topics.
     */
    public SelectTabAction(MutableIntState mutableIntState, int i) {
        variant = i;
        componentsAreResolved = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                componentsAreResolved.setIntValue(R.string.my_news_tab_recent_topics);
                return Unit.INSTANCE;
            case 1:
                componentsAreResolved.setIntValue(R.string.my_news_tab_recent_topics);
                return Unit.INSTANCE;
            default:
                componentsAreResolved.setIntValue(R.string.my_news_tab_all_topics);
                return Unit.INSTANCE;
        }
    }
}
