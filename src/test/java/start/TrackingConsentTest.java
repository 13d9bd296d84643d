package start;

import android.app.Activity;
import android.view.View;

import app.repository.TrackingLogStore;

import com.prirador.live.data.models.helpscout.TrackingLogVO;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After "Reject all" on the consent layer an opened article is not tracked; after the reader accepts all in
 * the privacy settings' privacy manager, opening the article sends a Piano page view with its headline (the events
 * the Piano SDK processed, as the program's tracking log keeps them).
 */
public class TrackingConsentTest extends ProgramTest {
    static final String TITLE = "Windpark Nordkante liefert ersten Strom";

    @Test
    public void pageViewIsTrackedOnlyWithConsent() throws Exception {
        click("Reject all");
        run(1);
        click(TITLE);
        run(3);
        assertEquals(List.of(), pageViews());

        activity.onBackPressed();
        run(2);
        Activity privacy = SettingsScreens.openDrawerItem(activity, "Datenschutz");
        assertTrue(ComposeTaps.click(privacy.getWindow().getDecorView(), "Datenschutz-Einstellungen"));
        run(1);
        ArrayList<View> accept = new ArrayList<>();
        privacy.getWindow().getDecorView().findViewsWithText(accept, "Accept all", View.FIND_VIEWS_WITH_TEXT);
        accept.get(0).performClick();
        run(1);
        privacy.finish();
        run(1);
        click(TITLE);
        run(3);
        assertEquals(List.of(TITLE), pageViews());
    }

    /** The tracking log keeps its latest events: past fifty, the newest event is still listed. */
    @Test
    public void logKeepsTheLatestEventsPastFifty() throws Exception {
        TrackingLogStore log = KoinJavaComponent.get(TrackingLogStore.class);
        for (int i = 0; i <= 50; i++) log.addEvent("event " + i, Map.of());
        List<TrackingLogVO> events = log.getLogs().getValue();
        assertEquals(50, events.size());
        assertEquals("event 50", events.get(49).getName());
    }

    private static List<String> pageViews() {
        List<String> headlines = new ArrayList<>();
        for (TrackingLogVO event : KoinJavaComponent.<TrackingLogStore>get(TrackingLogStore.class).getLogs().getValue()) {
            if (event.getName().equals("page.display")) headlines.add(event.getProperties().get("content_headline"));
        }
        return headlines;
    }
}
