package start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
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

    /** Draws the window for 2 s as the display would, so that drawer slides (computeScroll) run to their end. */
    static void drawFrames(View root) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }
}
