package start;

import android.net.Uri;

import org.junit.Test;

import java.util.List;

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
        String message = "Keine Verbindung. Bitte prüfe deine Internetverbindung.";
        // the player retries its loads before it gives up; the screen's error banner (BaseActivity's errorContainer)
        // then shows the message for four seconds
        for (int i = 0; i < 12 && !texts().contains(message); i++) {
            run(1);
        }
        assertTrue(texts().toString(), texts().contains(message));
    }
}
