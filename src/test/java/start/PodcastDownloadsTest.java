package start;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 23: a signed-in user downloads the newest episode with its download button in the podcasts tab; the tab
 * "Downloads" lists it, and its delete button with the confirming dialog in MainActivity removes it.
 */
public class PodcastDownloadsTest extends SignedInTest {

    @Test
    public void downloadedEpisodeIsListedAndDeleted() throws Exception {
        click("Podcasts");
        run(3);
        activity.findViewById(id("downloadButton")).performClick();
        run(3);
        click("Downloads");
        run(2);
        View list = activity.findViewById(id("downloadedPodcastsRecyclerView"));
        assertTrue(ProgramStart.textsOf(list).toString(),
                ProgramStart.textsOf(list).contains("Was der Windpark für die Strompreise bedeutet"));
        list.findViewById(id("downloadButton")).performClick();
        run(1);
        ComposeTaps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(id("remove", "string")));
        run(2);
        assertFalse(ProgramStart.textsOf(list).toString(),
                ProgramStart.textsOf(list).contains("Was der Windpark für die Strompreise bedeutet"));
    }

    private int id(String name) {
        return id(name, "id");
    }

    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
