package start;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.R;

import static org.robolectric.Shadows.shadowOf;

/** The settings jobs' way in: the drawer, its "Einstellungen" list, and the screen an activity started last. */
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
}
