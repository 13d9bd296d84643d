package start;

import android.app.Activity;
import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.function.Consumer;

import stubs.backend.BackendServer;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Base of the startup-check tests (jobs 1, 52): those checks run once a process, on what the app finds when it starts.
 * So the backend starts, gets the test's data and the app is pointed at it before PriradorApplication.onCreate (whose
 * Koin singletons take the gateway URL then): each test class names a shadow of PriradorApplication that calls
 * startOnBackend. MainActivity then starts on that backend as in ProgramTest.
 */
public abstract class StartupCheckTest extends ProgramTest {
    private static BackendServer started;

    @Override
    public void startProgram() throws Exception {
        backend = started;
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(
                Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup().get();
        run(5);
    }

    public abstract static class StartsOnBackend extends ShadowApplication {
        @RealObject
        private Application program;

        /** From the test's shadow onCreate (an @Implementation): the backend, its data, the app's setting, the program. */
        protected void startOnBackend(Consumer<BackendServer> data) throws Exception {
            started = BackendServer.start(0);
            data.accept(started);
            LocalBackend.pointAppAt(started.port());
            reflector(ApplicationReflector.class, program).onCreate();
        }
    }

    @ForType(className = "com.prirador.live.PriradorApplication")
    interface ApplicationReflector {
        @Direct
        void onCreate();
    }
}
