package start;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Drawer → Einstellungen → Offline-Modus → "Offline-Modus aktivieren" → "Auch mobil" loads the newsticker and
 * the sections from the backend into the app's files and switches offline mode on; with the backend unreachable the
 * failed downloads end offline mode: it stays off, and the sections' files (home's, which the start cached) are deleted.
 */
public class OfflineModeTest extends ProgramTest {

    @Test
    public void activatingDownloadsTheSectionsAndSwitchesOfflineModeOn() throws Exception {
        Activity offline = SettingsScreens.openDetail(activity, "Offline-Modus");
        assertTrue(ComposeTaps.click(offline.getWindow().getDecorView(), "Offline-Modus aktivieren"));
        run(1);
        assertTrue(clickInAnyWindow("Auch mobil"));
        run(5);
        assertTrue(ProgramStart.textsOf(offline.getWindow().getDecorView()).toString(),
                ProgramStart.textsOf(offline.getWindow().getDecorView()).contains("Offline-Modus deaktivieren"));
        String newsticker = new String(Files.readAllBytes(new File(offline.getFilesDir(), "newsticker").toPath()), "UTF-8");
        assertTrue(newsticker, newsticker.contains("Städte fordern Hilfe beim Radwegebau"));
    }

    @Test
    public void unreachableBackendLeavesOfflineModeOff() throws Exception {
        Activity offline = SettingsScreens.openDetail(activity, "Offline-Modus");
        File home = new File(offline.getFilesDir(), "home");
        assertTrue(home.exists());
        backend.close();
        assertTrue(ComposeTaps.click(offline.getWindow().getDecorView(), "Offline-Modus aktivieren"));
        run(1);
        assertTrue(clickInAnyWindow("Auch mobil"));
        run(5);
        assertTrue(ProgramStart.textsOf(offline.getWindow().getDecorView()).toString(),
                ProgramStart.textsOf(offline.getWindow().getDecorView()).contains("Offline-Modus aktivieren"));
        assertFalse(ProgramStart.textsOf(offline.getWindow().getDecorView()).contains("Offline-Modus ist aktiv"));
        assertFalse(home.exists());
    }

    /** The confirmation is a Compose dialog in a window of its own. */
    @SuppressWarnings("unchecked")
    private static boolean clickInAnyWindow(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object windows = global.getMethod("getInstance").invoke(null);
        for (View root : (List<View>) global.getMethod("getWindowViews").invoke(windows)) {
            if (ComposeTaps.click(root, text)) {
                return true;
            }
        }
        return false;
    }
}
