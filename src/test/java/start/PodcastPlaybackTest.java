package start;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;

import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.service.NotificationRemovalService;
import com.prirador.live.ui.audio.AudioPlayButtonView;
import com.prirador.live.util.controller.audio.AudioController;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the podcasts tab, the play button of the newest episode plays its audio in PlaybackService (the backend's
 * tone lasts 0.3 s, so the test records what the session's player reports to the app); the mini player then shows the
 * episode and opens the full player, whose buttons pause and seek the session's player.
 */
public class PodcastPlaybackTest extends ProgramTest {

    @Test
    public void playButtonPlaysNewestEpisode() throws Exception {
        click("Podcasts");
        run(3);
        List<Uri> played = recordPlayed();
        view(activity, "audioIcon").performClick();
        run(3);
        assertTrue(played.toString(), played.stream().anyMatch(uri -> "markt-2.wav".equals(uri.getLastPathSegment())));
        View mini = view(activity, "audioPlayer");
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(ProgramStart.textsOf(mini).contains("Was der Windpark für die Strompreise bedeutet"));

        mini.performClick();
        Activity full = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("AudioPlayerActivity", full.getClass().getSimpleName());
        Player player = KoinJavaComponent.<AudioController>get(AudioController.class).audioPlayer().getValue();
        View playPause = view(full, "audioPlayerIcon");
        // the tone is shorter than a test step: the second tap (pause) comes as soon as the player reports playing
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    playPause.performClick();
                }
            }
        });
        playPause.performClick();
        run(2);
        assertEquals(2, played.size());
        assertFalse(player.getPlayWhenReady());

        view(full, "audioPlayerForward").performClick();
        run(1);
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() > 0);
        view(full, "audioPlayerRewind").performClick();
        run(1);
        assertEquals(0, player.getCurrentPosition());
    }

    /** Without a network, the play button of an episode that is not downloaded does nothing: no player shows. */
    @Test
    public void offlinePlayButtonDoesNothing() throws Exception {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        click("Podcasts");
        run(3);
        assertTrue(texts().contains("Was der Windpark für die Strompreise bedeutet"));
        List<Uri> played = recordPlayed();
        view(activity, "audioIcon").performClick();
        run(3);
        assertTrue(played.toString(), played.isEmpty());
        assertEquals(View.GONE, view(activity, "audioPlayer").getVisibility());
    }

    /** A play button taken off the screen no longer follows the player: another episode's playback leaves its icon. */
    @Test
    public void removedPlayButtonNoLongerFollowsThePlayer() throws Exception {
        click("Podcasts");
        run(3);
        AudioPlayButtonView button = new AudioPlayButtonView(activity);
        ViewGroup screen = activity.findViewById(android.R.id.content);
        screen.addView(button);
        button.bindPodcast(new ArrayList<>(List.of(new PodcastUiVO("1", "Folge", "Serie", "Serie", "", 0L, "", 1,
                "http://localhost:" + backend.port() + "/files/markt-1.wav", null, 0, "", null, "", false, null))), 0, () -> kotlin.Unit.INSTANCE);
        screen.removeView(button);
        button.getBinding().audioIcon.setImageDrawable(null);
        view(activity, "audioIcon").performClick();
        run(3);
        assertNull(button.getBinding().audioIcon.getDrawable());
    }

    /** NotificationRemovalService, started twice and destroyed, is freed once its pending check has run. */
    @Test
    public void destroyedNotificationRemovalServiceIsFreed() throws Exception {
        WeakReference<NotificationRemovalService> service = new WeakReference<>(Robolectric
                .buildService(NotificationRemovalService.class).create().startCommand(0, 1).startCommand(0, 2).destroy().get());
        run(3); // its pending two-second check finds the player idle and ends
        for (int i = 0; i < 10 && service.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(service.get());
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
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
