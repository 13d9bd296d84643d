package start;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in user downloads the newest episode with its download button in the podcasts tab; the tab
 * "Downloads" lists it, and its delete button with the confirming dialog in MainActivity removes it. A download
 * of an episode that the backend no longer lists is deleted from the app's storage when the tab loads the series.
 */
public class PodcastDownloadsTest extends SignedInTest {

    @Test
    public void downloadedEpisodeIsListedAndDeleted() throws Exception {
        downloadNewestAndOpenDownloads();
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

    /** Opening the delete dialog again after a cancel leaves MainActivity's dialog container with one compose view. */
    @Test
    public void reopenedDeleteDialogKeepsOneComposeView() throws Exception {
        downloadNewestAndOpenDownloads();
        View list = activity.findViewById(id("downloadedPodcastsRecyclerView"));
        list.findViewById(id("downloadButton")).performClick();
        run(1);
        ComposeTaps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(id("dialog_cancel", "string")));
        run(1);
        list.findViewById(id("downloadButton")).performClick();
        run(1);
        assertEquals(1, ((ViewGroup) activity.findViewById(id("dialogContainer"))).getChildCount());
    }

    /** The play button of a downloaded episode plays its stored file and shows the mini player over the list. */
    @Test
    public void downloadedEpisodePlaysInMiniPlayer() throws Exception {
        downloadNewestAndOpenDownloads();
        List<Uri> played = PodcastPlaybackTest.recordPlayed();
        activity.findViewById(id("downloadedPodcastsRecyclerView")).findViewById(id("audioIcon")).performClick();
        run(3);
        assertTrue(played.toString(), played.stream().anyMatch(uri -> "markt-2.mp3".equals(uri.getLastPathSegment())));
        assertEquals(View.VISIBLE, activity.findViewById(id("audioPlayer")).getVisibility());
        assertEquals(View.GONE, activity.findViewById(id("no_downloaded_podcasts_yet_layout")).getVisibility());
    }

    @Test
    public void downloadOfAnEpisodeTheBackendDroppedIsDeleted() throws Exception {
        File folder = new File(activity.getFilesDir(), "podcasts/markt-0");
        folder.mkdirs();
        Files.writeString(new File(folder, "markt-0.json").toPath(), "{\"guid\": \"markt-0\", \"title\": \"Eine alte Folge\","
                + " \"name\": \"Marktbericht\", \"mp3Link\": \"markt-0.wav\", \"imageUrl\": \"podcast-markt.png\"}");
        for (String name : new String[] {"markt-0.mp3", "markt-0.png"}) {
            Files.write(new File(folder, name).toPath(), new byte[] {1});
        }
        click("Podcasts");
        run(3);
        click("Downloads");
        run(2);
        assertFalse(folder.exists());
        View list = activity.findViewById(id("downloadedPodcastsRecyclerView"));
        assertFalse(ProgramStart.textsOf(list).toString(), ProgramStart.textsOf(list).contains("Eine alte Folge"));
    }

    /** Deleting a dropped episode whose guid is part of a listed episode's guid keeps that episode's download. */
    @Test
    public void droppedEpisodeKeepsOtherDownloads() throws Exception {
        File kept = new File(activity.getFilesDir(), "podcasts/markt-2");
        kept.mkdirs();
        Files.writeString(new File(kept, "markt-2.json").toPath(), "{\"guid\": \"markt-2\", \"title\": \"Was der Windpark für die Strompreise bedeutet\","
                + " \"name\": \"Marktbericht\", \"mp3Link\": \"markt-2.wav\", \"imageUrl\": \"podcast-markt.png\"}");
        for (String name : new String[] {"markt-2.mp3", "markt-2.png"}) {
            Files.write(new File(kept, name).toPath(), new byte[] {1});
        }
        File dropped = new File(activity.getFilesDir(), "podcasts/markt");
        dropped.mkdirs();
        Files.writeString(new File(dropped, "markt.json").toPath(), "{\"guid\": \"markt\", \"title\": \"Eine alte Folge\","
                + " \"name\": \"Marktbericht\", \"mp3Link\": \"markt.wav\", \"imageUrl\": \"podcast-markt.png\"}");
        click("Podcasts");
        run(3);
        click("Downloads");
        run(2);
        assertFalse(dropped.exists());
        assertTrue(new File(kept, "markt-2.mp3").exists());
        View list = activity.findViewById(id("downloadedPodcastsRecyclerView"));
        assertTrue(ProgramStart.textsOf(list).toString(),
                ProgramStart.textsOf(list).contains("Was der Windpark für die Strompreise bedeutet"));
    }

    private int id(String name) {
        return id(name, "id");
    }

    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /** Downloads the newest episode from the Podcasts tab and opens the Downloads tab. */
    private void downloadNewestAndOpenDownloads() throws InterruptedException {
        click("Podcasts");
        run(3);
        activity.findViewById(id("downloadButton")).performClick();
        run(3);
        click("Downloads");
        run(2);
    }
}
