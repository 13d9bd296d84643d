package start;

import android.net.Uri;

import app.state.BaseActivityViewModel;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: an article with produced audio shows its length at "Vorlesen", and the tap plays that audio from the backend;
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
        run(12); // the player retries its loads before it gives up
        // the message the screen's error banner (BaseActivity's errorContainer) shows
        assertEquals("Keine Verbindung. Bitte prüfe deine Internetverbindung.", KoinJavaComponent.<BaseActivityViewModel>get(
                BaseActivityViewModel.class).getState().getValue().getShouldShowToastErrorMessage());
    }
}
