package start;

import android.app.Activity;
import android.content.Intent;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad-quality SDK: the developer settings' (hidden) SDK button opens the SDK's integration dashboard for
 * the app's mediation, GAM: the app's package and version, the SDK's state, and the mediation's ad formats; its ad
 * networks tab lists the networks the SDK registered at its start, with the versions their SDKs report.
 */
public class AdDashboardTest extends ProgramTest {
    @Test
    public void theDeveloperSettingsOpenTheSdksDashboardForGam() throws Exception {
        Activity dashboard = open(dashboardIntent());
        List<String> general = tab(dashboard, R.id.tab_general_info);
        assertTrue(general.toString(), general.containsAll(List.of("com.prirador.live", "6.1.7")));
        assertTrue(general.toString(), general.contains("InitializationSucceeded"));
        List<String> mediation = tab(dashboard, R.id.tab_mediations);
        assertTrue(mediation.toString(), mediation.contains("GAM"));
        assertTrue(mediation.toString(), mediation.contains("INTERSTITIAL"));
        assertTrue(mediation.toString(), mediation.contains("Warte auf Laden der Anzeige"));
    }

    /** The app targets GAM only: AdMob, whose SDK classes are GAM's, stays off the list. */
    @Test
    public void theAdNetworksTabListsTheTargetedNetworkWithItsSdksVersion() throws Exception {
        List<String> networks = tab(open(dashboardIntent()), R.id.tab_ad_networks);
        assertTrue(networks.toString(), networks.containsAll(List.of("GAM", MobileAds.getVersion().toString(), "Vollständig")));
        assertFalse(networks.toString(), networks.contains("AdMob"));
    }

    /** A host app starting the SDK for more networks: those whose SDK it holds are listed, AdColony's (absent) not. */
    @Test
    public void aTargetedNetworkWhoseSdkIsAbsentIsNotListed() throws Exception {
        Intent intent = dashboardIntent();
        MibeFen.initialize(activity, new AHSdkConfiguration.Builder(MibeFen.getConfiguration().getAppKey())
                .withTargetedNetworks(new AdSdk[]{AdSdk.GAM, AdSdk.MAX, AdSdk.ADCOLONY}).build(), null);
        List<String> networks = tab(open(intent), R.id.tab_ad_networks);
        assertTrue(networks.toString(), networks.containsAll(List.of("GAM", "MAX", AppLovinSdk.VERSION)));
        assertFalse(networks.toString(), networks.contains("AdColony"));
    }

    /** An intent whose MEDIATION id names no SDK opens the dashboard for "None", not for GAM. */
    @Test
    public void anUnknownMediationIdShowsNone() throws Exception {
        Activity dashboard = open(dashboardIntent().putExtra("MEDIATION", 99));
        List<String> mediation = tab(dashboard, R.id.tab_mediations);
        assertTrue(mediation.toString(), mediation.contains("None"));
        assertFalse(mediation.toString(), mediation.contains("GAM"));
    }

    /** Developer settings (drawer, six taps on the signing line, the backend's PIN), then their SDK button. */
    private Intent dashboardIntent() throws Exception {
        DevSettingsTest.enterPin(activity, "0000");
        SettingsScreens.openStarted(activity).findViewById(R.id.mibeFenButton).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static List<String> tab(Activity dashboard, int tab) throws InterruptedException {
        dashboard.findViewById(tab).performClick();
        run(1);
        return ProgramStart.textsOf(dashboard.getWindow().getDecorView());
    }
}
