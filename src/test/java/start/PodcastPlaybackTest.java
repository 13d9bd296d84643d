package start;

import android.net.Uri;

import androidx.media3.common.Player;

import com.prirador.live.util.controller.audio.AudioController;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Job 22: in the podcasts tab, the play button of the newest episode plays its audio in PlaybackService (the backend's
 * tone lasts one second, so the test records what the session's player reports to the app).
 */
public class PodcastPlaybackTest extends ProgramTest {

    @Test
    public void playButtonPlaysNewestEpisode() throws Exception {
        click("Podcasts");
        run(3);
        List<Uri> played = recordPlayed();
        activity.findViewById(activity.getResources().getIdentifier("audioIcon", "id", activity.getPackageName())).performClick();
        run(3);
        assertTrue(played.toString(), played.stream().anyMatch(uri -> "markt-2.wav".equals(uri.getLastPathSegment())));
    }

    /** What the session's player, which the app's AudioController holds, plays from now on: the media addresses. */
    static List<Uri> recordPlayed() {
        Player player = KoinJavaComponent.<AudioController>get(AudioController.class).audioPlayer().getValue();
        List<Uri> played = new ArrayList<>();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    played.add(player.getCurrentMediaItem().localConfiguration.uri);
                }
            }
        });
        return played;
    }
}
