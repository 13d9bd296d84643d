package start;

import android.app.Activity;
import android.app.Application;

import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.model.SavedMeteredArticle;

import org.junit.Before;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 36: a metered article opens for free, shows the free-article notice and is counted once in the stored count (the
 * limit comes from the backend's remote config). The app is pointed at the backend before it starts, as an earlier run
 * leaves it, since the clients it builds at start keep the gateway they were built for.
 */
public class MeteringTest extends ProgramTest {
    private static BackendServer started;

    static void beforeApplication(Application application) throws Exception {
        started = BackendServer.start(0);
        LocalBackend.pointAppAt(started.port());
    }

    @Before
    @Override
    public void startProgram() throws Exception {
        backend = started;
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(
                Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup().get();
        run(5);
    }

    @Test
    public void meteredArticleIsCountedAndShowsTheNotice() throws Exception {
        click("wirtschaft");
        run(3);
        click("Mittelstand setzt auf Roboter");
        run(5);
        assertTrue(texts().toString(), texts().contains("Kostenlose Artikel"));
        List<String> counted = new ArrayList<>();
        for (SavedMeteredArticle article : KoinJavaComponent.<PreferencesDataSource>get(PreferencesDataSource.class).getUserMeteredArticles()) {
            counted.add(article.getCmsId());
        }
        assertEquals(List.of("1005"), counted);
    }
}
