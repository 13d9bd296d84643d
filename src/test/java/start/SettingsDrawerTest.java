package start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: the toolbar's settings button opens the drawer's settings list; its "Einstellungen" opens the detail list. */
public class SettingsDrawerTest extends ProgramTest {

    @Test
    public void settingsButtonOpensTheDrawerAndASectionItsScreen() throws Exception {
        SettingsScreens.openDrawer(activity);
        assertTrue(texts().toString(), texts().contains("Mein Konto"));
        click("Einstellungen");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui.settings.detail.SettingsDetailActivity", started.getComponent().getClassName());
    }

    /** The drawer closed by a tap beside it opens again at the next tap on the settings button (its state follows). */
    @Test
    public void aDrawerClosedByATapBesideItOpensAgain() throws Exception {
        SettingsScreens.openDrawer(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.prirador.live.R.id.mainLayout).getParent();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        long now = SystemClock.uptimeMillis();
        float x = drawer.getWidth() - 5f;
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 400f, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 400f, 0));
        drawFrames(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        SettingsScreens.openDrawer(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Draws the window for 2 s as the display would, so that drawer slides (computeScroll) run to their end. */
    static void drawFrames(View root) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }
}
