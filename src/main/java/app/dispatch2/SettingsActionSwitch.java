/*
 * Turns an event callback into a no-argument action. Invoke uses the variant to hand the callback
 * to one of sixteen static functions across the subscriptions, topic, dark mode, settings detail
 * and offline mode screens. The variant is final, so a given instance performs the same dispatch
 * on every call.
 */
package app.dispatch2;

import com.prirador.live.ui.settings.detail.SettingsDetailScreenKt;

import app.main.providers.DarkModeScreenKt;
import ui.offlinemode.compose.OfflineModeScreenKt;
import ui.topic.compose.TopicScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsActionSwitch implements Function0 {
    // Selects which screen action is dispatched to the handler
    public final int variant;
    /**
     * Passed unchanged to whichever target the variant selects. It is the only value any target
     * receives.
     */
    public final Function1 onEvent;

    public SettingsActionSwitch(Function1 onEvent, int variant) {
        this.variant = variant;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 14 each map to one target. Any other value, such as 15 or -1, falls through
        // to OfflineModeScreenKt.dispatchEventB rather than being rejected.
        switch (this.variant) {
            case 0:
                return SubscriptionsScreenKt.emitRefreshActionEntry(this.onEvent);
            case 1:
                return SubscriptionsScreenKt.emitRetryActionEntry(this.onEvent);
            case 2:
                return TopicScreenKt.dispatchRefreshEvent(this.onEvent);
            case 3:
                return TopicScreenKt.dispatchRetry(this.onEvent);
            case 4:
                return DarkModeScreenKt.onBackClicked(this.onEvent);
            case 5:
                return SettingsDetailScreenKt.onOfflineModeClick(this.onEvent);
            case 6:
                return SettingsDetailScreenKt.onBackClick(this.onEvent);
            case 7:
                return SettingsDetailScreenKt.onTextSizeClick(this.onEvent);
            case 8:
                return SettingsDetailScreenKt.onDarkModeClick(this.onEvent);
            case 9:
                return SettingsDetailScreenKt.onNotificationsClick(this.onEvent);
            case 10:
                return SettingsDetailScreenKt.onStartPageClick(this.onEvent);
            case 11:
                return SettingsDetailScreenKt.onAutoPlayClick(this.onEvent);
            case 12:
                return OfflineModeScreenKt.dispatchEventA(this.onEvent);
            case 13:
                return OfflineModeScreenKt.dispatchEventD(this.onEvent);
            case 14:
                return OfflineModeScreenKt.dispatchEventE(this.onEvent);
            default:
                return OfflineModeScreenKt.dispatchEventB(this.onEvent);
        }
    }
}
