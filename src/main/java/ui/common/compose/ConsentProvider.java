/*
 * Supplies one value per instance, chosen by the variant number. Variant 0 yields Unit, and
 * variant 1 wraps a delegate that it builds itself. Variants 2 through 28 return the results of
 * static factory calls on consent model classes. Any other value falls to the default branch.
 */
package ui.common.compose;

import com.sourcepoint.mobile_core.models.SPCampaignEnv;
import com.sourcepoint.mobile_core.models.SPCampaignType;
import com.sourcepoint.mobile_core.models.consents.AttCampaign;
import com.sourcepoint.mobile_core.models.consents.CCPAConsent;
import com.sourcepoint.mobile_core.models.consents.ConsentStatus;
import com.sourcepoint.mobile_core.models.consents.GDPRConsent;
import com.sourcepoint.mobile_core.models.consents.GlobalCmpConsent;
import com.sourcepoint.mobile_core.models.consents.PreferencesConsent;
import com.sourcepoint.mobile_core.models.consents.SPUserData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentProvider implements Function0<Object> {
    // Selects which value this instance supplies.
    public final int variant;

    public ConsentProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1: {
                // The delegate is built before the lookup, so the same instance ends up inside the
                // returned wrapper on every path.
                f1.e delegate = new f1.e(10);
                Class logClass;
                try {
                    // Class.forName probes whether android.util.Log is on the class path, and only
                    // that probe decides whether the check below runs.
                    logClass = Class.forName("android.util.Log");
                } catch (ClassNotFoundException e) {
                    // Not running on Android: keep the plain delegate.
                    return new gd.a0_2(delegate);
                }
                // With Log present, the Log class is handed along with the delegate only when
                // rn.d_2.c().a() returns a tn.c instance. Otherwise the delegate is wrapped alone,
                // as when Log is absent. For example, where forName throws, the catch returns
                // before this check is reached.
                return !(rn.d_2.c().a() instanceof tn.c) ? new gd.a0_2(delegate) : new gd.a0_2(new ag.e(logClass, delegate));
            }
            case 2:
                return SPCampaignEnv.a();
            case 3:
                return SPCampaignType.a();
            case 4:
                return i0.c.a;
            case 5:
                return AttCampaign.a();
            case 6:
                return CCPAConsent.c();
            case 7:
                return CCPAConsent.b();
            case 8:
                return CCPAConsent.d();
            case 9:
                return CCPAConsent.a();
            case 10:
                return CCPAConsent.CCPAConsentStatus.a();
            case 11:
                return ConsentStatus.a();
            case 12:
                return ConsentStatus.b();
            case 13:
                return GDPRConsent.g();
            case 14:
                return GDPRConsent.d();
            case 15:
                return GDPRConsent.b();
            case 16:
                return GDPRConsent.a();
            case 17:
                return GDPRConsent.f();
            case 18:
                return GDPRConsent.e();
            case 19:
                return GDPRConsent.c();
            case 20:
                return GDPRConsent.VendorGrantsValue.a();
            case 21:
                return GlobalCmpConsent.a();
            case 22:
                return PreferencesConsent.a();
            case 23:
                return PreferencesConsent.b();
            case 24:
                return PreferencesConsent.PreferencesStatus.b();
            case 25:
                return PreferencesConsent.PreferencesStatus.a();
            case 26:
                return PreferencesConsent.PreferencesSubType.a();
            case 27:
                return SPUserData.c();
            case 28:
                return SPUserData.b();
            // Variant 29 and any out-of-range value, such as -1 or 30, land here, so an unknown
            // variant returns SPUserData.e() instead of failing.
            default:
                return SPUserData.e();
        }
    }
}
