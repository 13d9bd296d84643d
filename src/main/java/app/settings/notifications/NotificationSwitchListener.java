/*
 * Reacts to taps on one notification switch of the settings screen by reading that switch's
 * checked state and turning the matching notification channel on or off through the fragment's
 * channel manager. The position fixed at construction picks the switch: 0 exclusives, 1 breaking,
 * 2 finance, 3 epaper, 4 marketing, and any other value podcast. Disabling names the channel by a
 * string key, while enabling passes the NotificationChannel constant.
 */
package app.settings.notifications;

import android.view.View;

import com.prirador.live.ui.settings._common.SettingsSwitchMenuItem;
import com.prirador.live.ui.settings.notifications.ui.NotificationsFragment;

import com.prirador.live.app.notifications.NotificationChannel;

import app.notifications.NotificationChannelManager;
import app.notifications.NotificationChannels;

public final class NotificationSwitchListener implements View.OnClickListener {

    /**
     * The number of the switch
     */
    public final int position;

    /**
     * The NotificationsFragment instance
     */
    public final NotificationsFragment fragment;

    /**
     * Creates a listener for one switch of the fragment
     *
     * @param position the number of the switch to be listened to
     * @param fragment the fragment this listener is added to
     */
    public NotificationSwitchListener(NotificationsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    /**
     * Reads isChecked at click time: true enables the channel and false disables it. Both the
     * dependencies switch and fragment.channels() are cast, so they must be a
     * SettingsSwitchMenuItem and a NotificationChannelManager, or a ClassCastException is thrown.
     */
    @Override
    public final void onClick(View v) {
        NotificationsFragment fragment = this.fragment;
        NotificationChannels channels;
        NotificationChannels channels2;
        NotificationChannels channels3;
        NotificationChannels channels4;
        NotificationChannels channels5;
        NotificationChannels channels6;
        NotificationChannels channels7;

        // Each case reads only its own switch, so a listener built with the wrong position changes
        // a different channel than the one tapped.
        switch (position) {
            case 0:
                if (!((SettingsSwitchMenuItem) fragment.dependencies.exclusivesSwitch).getBinding().settingsSwitch.isChecked()) {
                    // The disable key differs per channel and must stay paired with the enum
                    // passed in the else branch of the same case.
                    channels = fragment.channels();
                    ((NotificationChannelManager) channels).disableChannel("aDntjKYMWsiaqpyV");
                } else {
                    channels2 = fragment.channels();
                    ((NotificationChannelManager) channels2).enableChannel(NotificationChannel.EXCLUSIVES);
                }
                break;
            case 1:
                if (!((SettingsSwitchMenuItem) fragment.dependencies.breakingSwitch).getBinding().settingsSwitch.isChecked()) {
                    channels3 = fragment.channels();
                    ((NotificationChannelManager) channels3).disableChannel("wvrzGt04WQ63y86q");
                } else {
                    channels4 = fragment.channels();
                    ((NotificationChannelManager) channels4).enableChannel(NotificationChannel.BREAKING);
                }
                break;
            case 2:
                if (!((SettingsSwitchMenuItem) fragment.dependencies.financeSwitch).getBinding().settingsSwitch.isChecked()) {
                    channels5 = fragment.channels();
                    ((NotificationChannelManager) channels5).disableChannel("BuP2QPxmHJztTurc");
                } else {
                    channels6 = fragment.channels();
                    ((NotificationChannelManager) channels6).enableChannel(NotificationChannel.FINANCE);
                }
                break;
            case 3:
                if (!((SettingsSwitchMenuItem) fragment.dependencies.epaperSwitch).getBinding().settingsSwitch.isChecked()) {
                    channels7 = fragment.channels();
                    ((NotificationChannelManager) channels7).disableChannel("RCj2Og84NBOI4nUc");
                } else {
                    NotificationChannels channels8 = fragment.channels();
                    ((NotificationChannelManager) channels8).enableChannel(NotificationChannel.EPAPER);
                }
                break;
            // Case 4 is the last explicit position. A new switch needs its own case before
            // default, since default captures every other position.
            case 4:
                if (!((SettingsSwitchMenuItem) fragment.dependencies.marketingSwitch).getBinding().settingsSwitch.isChecked()) {
                    NotificationChannels channels9 = fragment.channels();
                    ((NotificationChannelManager) channels9).disableChannel("CCED324Zjk679Den");
                } else {
                    NotificationChannels channels10 = fragment.channels();
                    ((NotificationChannelManager) channels10).enableChannel(NotificationChannel.MARKETING);
                }
                break;
            // Covers position 5 and also negative or larger values, all of which control the
            // podcast channel.
            default:
                if (!((SettingsSwitchMenuItem) fragment.dependencies.podcastSwitch).getBinding().settingsSwitch.isChecked()) {
                    NotificationChannels channels11 = fragment.channels();
                    ((NotificationChannelManager) channels11).disableChannel("wOBpTGrA8wsTDgha");
                } else {
                    NotificationChannels channels12 = fragment.channels();
                    ((NotificationChannelManager) channels12).enableChannel(NotificationChannel.PODCAST);
                }
                break;
        }
    }
}
