package start;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.Consumer;

import stubs.backend.BackendServer;

/**
 * Base of the startup-check tests (jobs 1, 52): those checks run once a process, on what the app finds when it starts.
 * So the backend starts, gets the test's data and the app is pointed at it before PriradorApplication.onCreate (whose
 * Koin singletons take the gateway URL then): each test class's beforeApplication (StartRunner) calls startOnBackend.
 * MainActivity then starts on that backend as in ProgramTest.
 */
public abstract class StartupCheckTest extends ProgramTest {
    private static BackendServer started;

    /** From the test class's beforeApplication: the backend, its data, and the app's setting pointing at it. */
    static void startOnBackend(Consumer<BackendServer> data) throws Exception {
        started = BackendServer.start(0);
        data.accept(started);
        LocalBackend.pointAppAt(started.port());
    }

    @Override
    public void startProgram() throws Exception {
        backend = started;
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(
                Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup().get();
        run(5);
    }
}
