/*
 * Navigates to a clicked topic: invoke casts its argument to TopicVO and asks the
 * NavigationViewModel to open it through the stored NavController. Every variant makes the same
 * call, so the int only sets a field.
 */
package mynews.ui;

import androidx.navigation.NavController;

import app.navigation.NavigationViewModel;
import com.prirador.live.data.models.content.TopicVO;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TopicNavigationHandler implements Function1 {
    public final int variant;
    public final NavigationViewModel navigator;
    public final NavController navController;

    public TopicNavigationHandler(NavigationViewModel navigationViewModel, NavController navController, int i) {
        variant = i;
        navigator = navigationViewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a TopicVO fails here with a ClassCastException before any
        // navigation happens.
        TopicVO topicVO = (TopicVO) obj;
        switch (variant) {
            case 0:
                navigator.navigateToTopic(navController, topicVO);
                return Unit.INSTANCE;
            case 1:
                navigator.navigateToTopic(navController, topicVO);
                return Unit.INSTANCE;
            default:
                navigator.navigateToTopic(navController, topicVO);
                return Unit.INSTANCE;
        }
    }
}
