/*
 * Renders one page of the My News pager. invoke takes the page index, looks up that page's tab in
 * tabs, which holds string resource ids, and composes the screen for that tab. The selected tab is
 * the int in activeProfileId, also a string resource id, and each screen learns whether it is
 * selected by comparing that int with its own tab id. Each branch runs in its own replace group
 * with a distinct key, so Compose keeps the branches' remembered state apart when a page's tab
 * changes.
 */
package mynews.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;

import app.article.detail.ArticleLinkViewModel;
import app.topic2.MyNewsViewModel;
import com.prirador.live.R;
import kotlin.Unit;
import model.ScreenUiParams;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import java.util.List;

public final class MyNewsPagerContent implements Function4 {
    /**
     * String resource ids, one per pager page, indexed by page number.
     */
    public final List tabs;
    public final MyNewsViewModel repository;
    public final ArticleLinkViewModel ARGUMENT;
    public final boolean registerReceiver;
    /**
     * Holds the string resource id of the selected tab; SelectTabAction writes it and every branch
     * reads it.
     */
    public final MutableIntState activeProfileId;
    public final Function0 screenUiParams;
    public final ScreenUiParams contentInsets;

    public MyNewsPagerContent(List list, MyNewsViewModel myNewsViewModel, ArticleLinkViewModel articleLinkViewModel, boolean z, MutableIntState mutableIntState, Function0 function0, ScreenUiParams screenUiParams) {
        tabs = list;
        repository = myNewsViewModel;
        ARGUMENT = articleLinkViewModel;
        registerReceiver = z;
        activeProfileId = mutableIntState;
        this.screenUiParams = function0;
        contentInsets = screenUiParams;
    }

    /**
     * The arguments are an unused first value, the page index, the Composer and the changed flags,
     * and the flags are used only for the trace event. An index outside tabs throws from List.get.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(686461607, intValue2, -1, "com.prirador.live.ui.mynews.ui.MyNewsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyNewsScreen.kt:261)");
        }
        int intValue3 = ((Number) tabs.get(intValue)).intValue();
        MyNewsViewModel myNewsViewModel = repository;
        boolean selected = false;
        if (intValue3 == R.string.my_news_tab_reports) {
            composer.startReplaceGroup(2038564115);
            if (activeProfileId.getIntValue() == R.string.my_news_tab_reports) {
                selected = true;
            }
            // The select action is remembered. It is rebuilt only when composer.changed reports a
            // different activeProfileId object or nothing has been remembered yet (the Empty
            // sentinel), so recompositions reuse the same lambda.
            boolean changed = composer.changed(activeProfileId);
            Object selectTabAction = composer.rememberedValue();
            if (changed || selectTabAction == Composer.Companion.getEmpty()) {
                // Variant 0 makes the action select the recent-topics tab.
                selectTabAction = new SelectTabAction(activeProfileId, 0);
                composer.updateRememberedValue(selectTabAction);
            }
            MyNewsOverviewScreenKt.myNewsOverviewScreen(myNewsViewModel, ARGUMENT, registerReceiver, selected, (Function0) selectTabAction, screenUiParams, composer, 0);
            composer.endReplaceGroup();
        } else {
            ScreenUiParams insets = contentInsets;
            if (intValue3 == R.string.my_news_tab_my_topics) {
                composer.startReplaceGroup(2039165918);
                boolean myTopicsSelected = activeProfileId.getIntValue() == R.string.my_news_tab_my_topics;
                boolean changed = composer.changed(activeProfileId);
                Object selectTabAction = composer.rememberedValue();
                if (changed || selectTabAction == Composer.Companion.getEmpty()) {
                    // Variant 1 also selects the recent-topics tab.
                    selectTabAction = new SelectTabAction(activeProfileId, 1);
                    composer.updateRememberedValue(selectTabAction);
                }
                MyNewsFollowedTopicsScreenKt.MyNewsFollowedTopicsScreen(insets, myNewsViewModel, myTopicsSelected, (Function0) selectTabAction, screenUiParams, composer, 0);
                composer.endReplaceGroup();
            } else if (intValue3 == R.string.my_news_tab_recent_topics) {
                composer.startReplaceGroup(2039697847);
                boolean recentTopicsSelected = activeProfileId.getIntValue() == R.string.my_news_tab_recent_topics;
                boolean changed = composer.changed(activeProfileId);
                Object selectTabAction = composer.rememberedValue();
                if (changed || selectTabAction == Composer.Companion.getEmpty()) {
                    // Variant 2 selects the all-topics tab.
                    selectTabAction = new SelectTabAction(activeProfileId, 2);
                    composer.updateRememberedValue(selectTabAction);
                }
                MyNewsHotTopicsScreenKt.MyNewsHotTopicsScreen(myNewsViewModel, (Function0) selectTabAction, recentTopicsSelected, screenUiParams, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2040144247);
                MyNewsAllTopicsKt.MyNewsAllTopicsScreen(insets, myNewsViewModel, activeProfileId.getIntValue() == R.string.my_news_tab_all_topics, screenUiParams, composer, 0);
                composer.endReplaceGroup();
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
