package start;

import android.app.Activity;
import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import com.prirador.live.R;
import com.prirador.live.ui.article.ui.FloatingActionBarView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article with produced audio shows its length at "Vorlesen", and the tap plays that audio from the backend;
 * when the audio's server can no longer be reached, the tap raises the player's connection error message.
 */
public class ListenTest extends ProgramTest {

    @Test
    public void readAloudPlaysTheArticlesAudio() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/1001.html");
        run(5);
        assertTrue(texts().toString(), texts().contains("0:01")); // tts-1001.wav lasts one second
        List<Uri> played = PodcastPlaybackTest.recordPlayed();
        click("Vorlesen");
        run(3);
        assertTrue(played.toString(), played.contains(Uri.parse("http://localhost:" + backend.port() + "/files/tts-1001.wav")));
    }

    @Test
    public void unreachableAudioShowsTheConnectionError() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/1001.html");
        run(5);
        assertTrue(texts().toString(), texts().contains("0:01"));
        backend.close();
        click("Vorlesen");
        String message = "Keine Verbindung. Bitte prüfe deine Internetverbindung.";
        // the player retries its loads before it gives up; the screen's error banner (BaseActivity's errorContainer)
        // then shows the message for four seconds
        for (int i = 0; i < 12 && !texts().contains(message); i++) {
            run(1);
        }
        assertTrue(texts().toString(), texts().contains(message));
    }

    // The article screen's action bar (ArticleActivity, started by an intent as the OS starts it): "read aloud"
    // hands the shown backend article to the device's text to speech, title first.
    @Test
    public void articleScreenReadsTheArticleThroughTheDevicesTextToSpeech() throws Exception {
        Activity article = PageFlowTest.openArticleScreen(this, "1001", "politik");
        FloatingActionBarView actionBar = PageFlowTest.shownPage(article.findViewById(R.id.articlePager))
                .findViewById(R.id.articlePageActionBar);
        actionBar.getBinding().readAloudButton.performClick();
        run(1);
        String spoken = shadowOf(actionBar.getTextToSpeech()).getLastSpokenText();
        assertTrue(spoken, spoken.startsWith("Landtag einigt sich auf Doppelhaushalt\n"));
    }
}
