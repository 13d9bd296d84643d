package start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;

import stubs.backend.BackendServer;

/**
 * Starts the program as ProgramTest does, but with the app pointed at the local backend before Application.onCreate
 * (LocalBackend's setting, as a device keeps it from an earlier run): the gateway APIs that the start creates then
 * call the backend too.
 */
public abstract class EarlyBackendTest extends ProgramTest {
    static BackendServer started;

    static void beforeApplication(Application application) throws IOException {
        started = BackendServer.start(0);
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("stageUrl", "http://localhost:" + started.port() + "/")
                .putString("dataStage", "local")
                .commit();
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
}
