/*
 * Holds the notification channel controller and startup helper given at construction as public
 * final fields for the ViewModel's lifetime, with no logic of its own.
 */
package app.startup;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.controller.NotificationChannelController;
import com.prirador.live.util.helper.StartupHelper;

public final class StartupViewModel extends ViewModel {
    public final NotificationChannelController notificationChannelController;
    public final StartupHelper startupHelper;

    public StartupViewModel(NotificationChannelController notificationChannelController, StartupHelper startupHelper) {
        this.notificationChannelController = notificationChannelController;
        this.startupHelper = startupHelper;
    }
}
