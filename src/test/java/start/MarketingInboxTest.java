package start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * On a start after the first (an earlier run finished the first Salesforce start, marketing consent given),
 * the program syncs the marketing inbox and shows its message in the in-app message web view.
 */
public class MarketingInboxTest extends ProgramTest {
    static final String MESSAGE = "https://www.publisher.example/angebote/herbst";

    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("consentSalesforceAccepted", true)
                .putBoolean("firstSalesForceStartFinished", true)
                .commit();
        MarketingCloudSdk.deliverInboxMessage(MESSAGE);
    }

    @Test
    public void startShowsTheInboxMessage() throws Exception {
        Intent shown = nextStarted(started -> started.getBooleanExtra("extra_is_in_app_message", false));
        assertNotNull("no in-app message shown", shown);
        assertEquals(MESSAGE, shown.getStringExtra("extra_url"));
    }
}
