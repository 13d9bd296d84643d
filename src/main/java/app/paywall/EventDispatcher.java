/*
 * Zero-argument action that passes one fixed event value to a stored callback; `$r8$classId` picks
 * the value. Ids 0–28 map to settings, account, text-size, topic and close events, and any other
 * id sends `CloseSettings`. The callback's return value is ignored, and `invoke` always returns
 * `Unit`.
 */
package app.paywall;

import app.account.CloseAction;
import app.account.ConfirmationRequest;
import app.account.ContactSupport;
import app.account.OpenLogin;
import app.account.OpenRegistration;
import app.account.RestorePurchase;
import app.account.ShowPrivacyInfo;
import app.settings.OptionNone;
import app.settings.ui.CloseSettings;
import app.textsize.TextSizeDefault;
import app.topic2.BackNavigation;
import app.topic2.ToggleFavorite;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import settings.OpenAbout;
import settings.OpenAccount;
import settings.OpenAppearance;
import settings.OpenFeedback;
import settings.OpenHelp;
import settings.OpenImprint;
import settings.OpenLicenses;
import settings.OpenNewsletter;
import settings.OpenNotifications;
import settings.OpenPrivacy;
import settings.OpenSubscription;
import settings.OpenTerms;
import settings.OpenTextSize;

public final class EventDispatcher implements Function0 {
    /**
     * Fixed at construction; picks which value `invoke` sends.
     */
    public final int $r8$classId;
    /**
     * Receives the event exactly once per `invoke` call.
     */
    public final Function1 callback;

    public EventDispatcher(Function1 function1, int i) {
        this.$r8$classId = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.callback.invoke(AdSdkManager.INSTANCE);
                break;
            case 1:
                this.callback.invoke(TextSizeDefault.INSTANCE);
                break;
            case 2:
                this.callback.invoke(OpenAppearance.INSTANCE);
                break;
            case 3:
                this.callback.invoke(OpenTextSize.INSTANCE);
                break;
            case 4:
                this.callback.invoke(OpenTerms.INSTANCE);
                break;
            case 5:
                this.callback.invoke(OpenLicenses.INSTANCE);
                break;
            case 6:
                this.callback.invoke(OpenAccount.INSTANCE);
                break;
            case 7:
                this.callback.invoke(OpenSubscription.INSTANCE);
                break;
            case 8:
                this.callback.invoke(OpenImprint.INSTANCE);
                break;
            case 9:
                this.callback.invoke(OpenNewsletter.INSTANCE);
                break;
            case 10:
                this.callback.invoke(OpenAbout.INSTANCE);
                break;
            case 11:
                this.callback.invoke(OpenPrivacy.INSTANCE);
                break;
            case 12:
                this.callback.invoke(OpenNotifications.INSTANCE);
                break;
            case 13:
                this.callback.invoke(OpenFeedback.INSTANCE);
                break;
            case 14:
                this.callback.invoke(OpenHelp.INSTANCE);
                break;
            case 15:
                // Id 15 is the only id that sends a `String` rather than a singleton or enum
                // constant, so the callback must accept that type as well.
                this.callback.invoke("");
                break;
            case 16:
                // Ids 16 and 17 send the same `ConfirmationRequest`, just as ids 24 and 25 both
                // send `CloseAction.BACK`.
                this.callback.invoke(ConfirmationRequest.INSTANCE);
                break;
            case 17:
                this.callback.invoke(ConfirmationRequest.INSTANCE);
                break;
            case 18:
                this.callback.invoke(OpenLogin.INSTANCE);
                break;
            case 19:
                this.callback.invoke(OpenRegistration.INSTANCE);
                break;
            case 20:
                this.callback.invoke(RestorePurchase.INSTANCE);
                break;
            case 21:
                this.callback.invoke(ContactSupport.INSTANCE);
                break;
            case 22:
                this.callback.invoke(ShowPrivacyInfo.INSTANCE);
                break;
            case 23:
                // The enum constants `DISMISS` and `BACK` distinguish two ways of closing.
                this.callback.invoke(CloseAction.DISMISS);
                break;
            case 24:
                this.callback.invoke(CloseAction.BACK);
                break;
            case 25:
                this.callback.invoke(CloseAction.BACK);
                break;
            case 26:
                this.callback.invoke(BackNavigation.INSTANCE);
                break;
            case 27:
                this.callback.invoke(ToggleFavorite.INSTANCE);
                break;
            case 28:
                this.callback.invoke(OptionNone.INSTANCE);
                break;
            default:
                // Catches id 29 and any unexpected id, so an out-of-range id still sends
                // `CloseSettings` rather than failing.
                this.callback.invoke(CloseSettings.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
