/*
 * Robolectric tests of the notification settings. One opens the Mitteilungen detail and checks
 * that a click on the breaking-news switch flips its channel, as read back from the
 * NotificationManager by breakingChannelOn. The other turns notifications off on the shadowed
 * manager, then checks that the dialog's button starts the system's notification settings for this
 * package.
 */
package start;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.prirador.live.R;
import com.prirador.live.ui.settings._common.SettingsSwitchMenuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer → Einstellungen → Mitteilungen: the breaking-news switch turns its notification channel on or off; with
 * the app's notifications off in the system, a dialog leads to the system's notification settings instead.
 */
public class NotificationsTest extends ProgramTest {

    @Test
    public void breakingNewsSwitchTogglesItsChannel() throws Exception {
        Activity notifications = SettingsScreens.openDetail(activity, "Mitteilungen");
        SettingsSwitchMenuItem breaking = notifications.findViewById(R.id.breaking);
        assertEquals("Eilmeldungen", breaking.getBinding().label.getText().toString());
        boolean before = breakingChannelOn();
        // The switch has to show the channel's current state, so the click's effect is measured
        // from the same starting value.
        assertEquals(before, breaking.getBinding().toggle.isChecked());
        breaking.getBinding().toggle.performClick();
        // Compared against the earlier state, not a fixed value, so the test holds whichever way
        // the channel started.
        assertNotEquals(before, breakingChannelOn());
    }

    @Test
    public void withNotificationsOffInTheSystemADialogLeadsToTheSystemSettings() throws Exception {
        // Set before the screen opens, so the tap on Mitteilungen meets notifications already off.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity detail = SettingsScreens.openDrawerItem(activity, "Einstellungen");
        ComposeTaps.click(detail.getWindow().getDecorView(), "Mitteilungen");
        run(1);
        ArrayList<View> toSettings = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(toSettings, "Zu den Einstellungen", View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if the latest dialog has no view with that text, failing the test here.
        toSettings.get(0).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    private boolean breakingChannelOn() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            // endsWith rather than equals, so a stored channel id carrying a prefix before the
            // BREAKING id still matches.
            if (channel.getId().endsWith(com.prirador.live.app.notifications.NotificationChannel.BREAKING.getChannelId())) {
                // A disabled channel reports IMPORTANCE_NONE; any other importance counts as on.
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
        }
        // No matching channel counts as off.
        return false;
    }
}
