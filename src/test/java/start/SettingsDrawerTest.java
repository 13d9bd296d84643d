/*
 * Drives the main screen's settings drawer through the ProgramTest helpers:
 * SettingsScreens.openDrawer clicks the toolbar's settings view and draws frames, and each test
 * then reads the shown texts or the intent Robolectric recorded. One test follows "Einstellungen"
 * to the detail activity's start, the other closes the drawer with a tap and reopens it.
 */
package start;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toolbar's settings button opens the drawer's settings list; its "Einstellungen" opens the detail list. */
public class SettingsDrawerTest extends ProgramTest {

    @Test
    public void settingsButtonOpensTheDrawerAndASectionItsScreen() throws Exception {
        SettingsScreens.openDrawer(activity);
        assertTrue(texts().toString(), texts().contains("Mein Konto"));
        click("Einstellungen");
        // Lets the click's queued work run, so the started intent is recorded before it is read.
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui.settings.detail.SettingsDetailActivity", started.getComponent().getClassName());
    }

    /** The drawer closed by a tap beside it opens again at the next tap on the settings button (its state follows). */
    @Test
    public void aDrawerClosedByATapBesideItOpensAgain() throws Exception {
        SettingsScreens.openDrawer(activity);
        // The drawer is taken as the parent of the main layout; the cast fails if that parent is
        // no DrawerLayout.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.prirador.live.R.id.mainLayout).getParent();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        long now = SystemClock.uptimeMillis();
        // Five pixels inside the layout's right edge, outside the open start drawer's panel, which
        // makes the tap one beside the drawer.
        float x = drawer.getWidth() - 5f;
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 400f, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 400f, 0));
        // Draws frames so the close finishes before the state is checked.
        drawFrames(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        SettingsScreens.openDrawer(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
