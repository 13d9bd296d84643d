package start;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs' way in: the drawer, its "Einstellungen" list, and the screen an activity started last; and a
 * restart, which reads the stored settings anew.
 */
final class SettingsScreens {
    private SettingsScreens() {
    }

    static void openDrawer(Activity main) throws InterruptedException {
        main.findViewById(R.id.settings).performClick();
        ProgramTest.drawFrames(main.getWindow().getDecorView());
    }

    /** The drawer's item with this text: the screen it opens. */
    static Activity openDrawerItem(Activity main, String item) throws InterruptedException {
        openDrawer(main);
        ComposeTaps.click(main.getWindow().getDecorView(), item);
        ProgramTest.run(1);
        return openStarted(main);
    }

    /** Drawer → "Einstellungen" → the detail list's item with this text: the screen it opens. */
    static Activity openDetail(Activity main, String item) throws InterruptedException {
        Activity detail = openDrawerItem(main, "Einstellungen");
        if (!ComposeTaps.click(detail.getWindow().getDecorView(), item)) {
            throw new AssertionError("no \"" + item + "\" in " + ProgramStart.textsOf(detail.getWindow().getDecorView()));
        }
        ProgramTest.run(1);
        return openStarted(detail);
    }

    /** Builds the activity that this one started last, as the system would, and lets it run 1 s. */
    static Activity openStarted(Activity from) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            return ProgramTest.open(intent);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new process: the old MainActivity gone, no Koin graph, no services, no preferences held in memory;
     * Application.onCreate again, then the start.
     */
    static void restart(ProgramTest program) throws Exception {
        program.main.pause().stop().destroy();
        program.stopProgram();
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        RuntimeEnvironment.getApplication().onCreate();
        program.startProgram();
    }
}
