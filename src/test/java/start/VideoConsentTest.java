package start;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An article's external video stays behind the consent guard until the reader allows external content, in the
 * guard or with "Accept all" in the consent layer; a video element without an address (1008) gets no guard
 * and shows nothing. The shown video fills the article's width, as the other elements do, with its whole subtitle.
 */
public class VideoConsentTest extends ProgramTest {

    @Test
    public void videoShowsAfterConsent() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/1002.html");
        run(5);
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        String subtitle = "Unterwegs auf den Radwegen in Nordhafen";
        assertFalse(texts().toString(), texts().contains(subtitle));
        activity.findViewById(com.prirador.live.R.id.grantConsentButton).performClick();
        run(2);
        assertTrue(texts().toString(), texts().contains(subtitle));
    }

    @Test
    public void acceptAllInTheConsentLayerLiftsTheGuard() throws Exception {
        click("Accept all");
        run(2);
        Links.open(main, "https://www.news.example/cmsId/1002.html");
        run(5);
        RecyclerView list = scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(), texts().contains("Unterwegs auf den Radwegen in Nordhafen"));
        TextView subtitle = activity.findViewById(com.prirador.live.R.id.detailVideoSubtitle);
        View row = subtitle;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), row.getWidth());
        // all the subtitle's lines fit in its height
        assertTrue(subtitle.getLayout().getHeight() <= subtitle.getHeight() - subtitle.getTotalPaddingTop() - subtitle.getTotalPaddingBottom());
    }

    @Test
    public void videoWithoutAddressGetsNoConsentGuard() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/1008.html");
        run(5);
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(), texts().contains("Die gespeicherte Wärme versorgt ein Nahwärmenetz mit 120 Wohnungen. Bis zum Winter soll sich zeigen, wie viel Energie verloren geht."));
        assertNull(activity.findViewById(com.prirador.live.R.id.grantConsentButton));
        assertFalse(texts().toString(), texts().contains("Die Pilotanlage im Zeitraffer"));
    }
}
