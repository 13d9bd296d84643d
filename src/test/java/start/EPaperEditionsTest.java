package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;
import com.prirador.live.data.models.content.EPaperItemVO;

import epaper.EPaperAdapter;

import paywall.PaywallFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.List;

/**
 * The toolbar's e-paper lane opens EPaperActivity, which lists the backend's editions; for a reader
 * without the e-paper product, tapping an issue offers the paywall.
 */
public class EPaperEditionsTest extends ProgramTest {

    @Test
    public void laneToggleListsEveryEdition() throws Exception {
        activity.findViewById(R.id.laneToggle).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui.epaper.ui.EPaperActivity", next.getComponent().getClassName());
        Activity epaper = open(next);
        run(2);
        List<String> texts = ProgramStart.textsOf(epaper.getWindow().getDecorView());
        // both issues of the backend's epaper.json: the newest in the header row, the other in the row below
        assertTrue(texts.toString(), texts.contains("15.03.2025"));
        assertTrue(texts.toString(), texts.contains("14.03.2025"));
    }

    /** An edition that comes in while the list is shown joins the row below the header. */
    @Test
    public void editionArrivingWhileListedIsShown() throws Exception {
        activity.findViewById(R.id.laneToggle).performClick();
        activity = open(shadowOf(activity).getNextStartedActivity());
        run(2);
        RecyclerView list = activity.findViewById(R.id.ePaperRecyclerView);
        ((EPaperAdapter) list.getAdapter()).addItem(
                new EPaperItemVO(12, 4710, "2025-03-13", "2025-03-13T03:00:00Z", "13.03.2025", 2, ""));
        run(1);
        assertTrue(texts().toString(), texts().containsAll(List.of("15.03.2025", "14.03.2025", "13.03.2025")));
    }

    /** For a reader without the e-paper product: tapping an issue offers the paywall and downloads nothing. */
    @Test
    public void issueTapOffersThePaywallToANonBuyer() throws Exception {
        activity.findViewById(R.id.laneToggle).performClick();
        activity = open(shadowOf(activity).getNextStartedActivity());
        click("15.03.2025");
        run(3);
        PaywallFragment paywall = (PaywallFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PaywallFragment).findFirst().orElseThrow();
        List<String> offer = ProgramStart.textsOf(paywall.requireDialog().getWindow().getDecorView());
        assertTrue(offer.toString(), offer.containsAll(List.of("Erster Monat gratis", "Jetzt testen")));
        assertFalse(new File(activity.getFilesDir(), "epaper_4712").exists());
    }

    /** Mistake case: the reader opens the calendar and aborts it; the cancelled result leaves both editions listed. */
    @Test
    public void abortedCalendarKeepsEveryEdition() throws Exception {
        activity.findViewById(R.id.laneToggle).performClick();
        activity = open(shadowOf(activity).getNextStartedActivity());
        run(2);
        activity.findViewById(R.id.bin).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = open(calendar);
        picker.findViewById(R.id.abortButton).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(calendar, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        run(2);
        assertTrue(texts().toString(), texts().containsAll(List.of("15.03.2025", "14.03.2025")));
    }

    /** Offline the e-paper opens on "My editions"; back there closes it. */
    @Test
    public void offlineBackFromMyEditionsClosesTheEPaper() throws Exception {
        activity.findViewById(R.id.laneToggle).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Activity epaper = open(next);
        run(2);
        ((ComponentActivity) epaper).getOnBackPressedDispatcher().onBackPressed();
        run(1);
        assertTrue(epaper.isFinishing());
    }
}
