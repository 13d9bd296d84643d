package start;

import android.net.Uri;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 8: an article with produced audio shows its length at "Vorlesen", and the tap plays that audio from the backend. */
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
}
