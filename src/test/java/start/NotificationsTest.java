package start;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.prirador.live.R;
import com.prirador.live.ui.settings._common.SettingsSwitchMenuItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Job 40: drawer → Einstellungen → Mitteilungen: the breaking-news switch turns its notification channel on or off. */
public class NotificationsTest extends ProgramTest {

    @Test
    public void breakingNewsSwitchTogglesItsChannel() throws Exception {
        Activity notifications = SettingsScreens.openDetail(activity, "Mitteilungen");
        SettingsSwitchMenuItem breaking = notifications.findViewById(R.id.breaking);
        boolean before = breakingChannelOn();
        assertEquals(before, breaking.getBinding().toggle.isChecked());
        breaking.getBinding().toggle.performClick();
        assertNotEquals(before, breakingChannelOn());
    }

    private boolean breakingChannelOn() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            if (channel.getId().endsWith(com.prirador.live.app.notifications.NotificationChannel.BREAKING.getChannelId())) {
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
        }
        return false;
    }
}
