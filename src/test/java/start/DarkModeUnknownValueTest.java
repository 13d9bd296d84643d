package start;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 47, a stored value that is neither light nor dark (an older app's or a broken write): the app follows the system. */
public class DarkModeUnknownValueTest extends ProgramTest {

    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putInt("currentUiMode", 7).commit();
    }

    @Test
    public void startsFollowingTheSystem() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
