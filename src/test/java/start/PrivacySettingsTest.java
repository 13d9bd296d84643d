/*
 * Checks the privacy settings screen, which the drawer item "Datenschutz" opens through
 * SettingsScreens. Each test taps a Compose entry by its text with ComposeTaps, asserts that the
 * tap found it, and lets the program react with run(1) before checking the started activity or the
 * screen's state.
 */
package start;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's "Datenschutz" opens the privacy settings; "Datenschutzerklärung" opens the privacy notice's
 * address; "Lizenzen" lists the shipped licences; after
 * "Einwilligung widerrufen", a back press while the consent layer asks anew leaves the screen open.
 */
public class PrivacySettingsTest extends ProgramTest {

    @Test
    public void privacyNoticeOpensItsAddress() throws Exception {
        Activity privacy = SettingsScreens.openDrawerItem(activity, "Datenschutz");
        assertTrue(ComposeTaps.click(privacy.getWindow().getDecorView(), "Datenschutzerklärung"));
        run(1);
        // The notice is opened as an intent whose data is the address, not as a screen of the app.
        assertEquals("https://www.news.example/datenschutz/", shadowOf(privacy).getNextStartedActivity().getDataString());
    }

    @Test
    public void licensesListTheShippedLicenses() throws Exception {
        Activity privacy = SettingsScreens.openDrawerItem(activity, "Datenschutz");
        assertTrue(ComposeTaps.click(privacy.getWindow().getDecorView(), "Lizenzen"));
        run(1);
        Activity licenses = SettingsScreens.openStarted(privacy);
        // The licences screen's content holds the ListView as its first child, and its first item
        // is expected to be the AndroidX entry.
        ListView list = (ListView) ((android.view.ViewGroup) licenses.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("AndroidX (Jetpack) libraries", list.getAdapter().getItem(0));
    }

    @Test
    public void backWhileConsentIsAskedAnewIsIgnored() throws Exception {
        Activity privacy = SettingsScreens.openDrawerItem(activity, "Datenschutz");
        assertTrue(ComposeTaps.click(privacy.getWindow().getDecorView(), "Einwilligung widerrufen"));
        run(1);
        // Back is sent straight to the activity while the consent layer is showing. If the screen
        // is not finishing afterwards, the press was consumed.
        privacy.onBackPressed();
        run(1);
        assertFalse(privacy.isFinishing());
    }
}
