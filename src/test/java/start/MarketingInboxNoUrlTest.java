package start;

import android.app.Application;
import android.content.Context;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Once with an inbox message that has no URL (a start after the first, marketing consent given): the program shows no
 * in-app message and clears the inbox.
 */
public class MarketingInboxNoUrlTest extends ProgramTest {

    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("consentSalesforceAccepted", true)
                .putBoolean("firstSalesForceStartFinished", true)
                .commit();
        MarketingCloudSdk.deliverInboxMessage(null);
    }

    @Test
    public void aMessageWithoutUrlIsNotShownAndIsCleared() {
        assertNull(nextStarted(started -> started.getBooleanExtra("extra_is_in_app_message", false)));
        AtomicInteger left = new AtomicInteger(-1);
        MarketingCloudSdk.requestSdk(sdk -> left.set(sdk.getInboxMessageManager().getMessageCount()));
        assertEquals(0, left.get());
    }
}
