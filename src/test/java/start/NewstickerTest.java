/*
 * Exercises the newsticker tab and the standalone newsticker screen through the ProgramTest
 * helpers: a test taps by visible text, calls run before reading texts(), and checks what the
 * views show. The shared activity field is what texts(), click and findViewById act on. Two tests
 * replace it with the screen they open, so their later steps reach that screen. The last test
 * builds the fragment's time animator by hand and feeds it one entry dated a year back.
 */
package start;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.prirador.live.ui.newsticker.ui.NewstickerFragment;
import com.prirador.shared.domain.model.news.NewsItemType;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import databinding.NewstickerBinding;
import newsticker2.NewstickerTimeAnimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bottom tab "Newsticker" shows the live feed of the backend's newsticker section (newest first); an entry
 * the backend sends without its subtitle (its oldest) is left out, the list ends with the entry before it. The
 * newsticker screen of its own, which nothing of the program starts, opens by intent as the system would start it and
 * lists the same feed above its tab bar; its settings button opens its drawer, and an entry there opens its article.
 */
public class NewstickerTest extends ProgramTest {

    @Test
    public void newstickerTabListsTheArticlesNewestFirst() throws Exception {
        click("Newsticker");
        run(3);
        List<String> texts = texts();
        int uni = texts.indexOf("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        int landtag = texts.indexOf("Landtag einigt sich auf Doppelhaushalt");
        int windpark = texts.indexOf("Windpark Nordkante liefert ersten Strom");
        // indexOf gives -1 for a missing text, so this one chain proves all three are present and
        // in order. If landtag were -1, uni < landtag fails since uni is at least 0; if windpark
        // were -1, landtag < windpark fails.
        assertTrue(texts.toString(), uni >= 0 && uni < landtag && landtag < windpark);
    }

    @Test
    public void anEntryWithoutSubtitleIsLeftOut() throws Exception {
        click("Newsticker");
        run(3);
        // Both entries checked here are among the oldest, so the list is scrolled to its end
        // before texts() is read.
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.newstickerRecyclerView));
        assertTrue(texts().toString(), texts().contains("Start-up speichert Windstrom in Sand"));
        assertFalse(texts().toString(), texts().contains("Hafenfest fällt wegen Sturm aus"));
    }

    @Test
    public void entriesShowAgainAfterReadingAnArticle() throws Exception {
        click("Newsticker");
        run(3);
        click("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        run(3);
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(3);
        assertTrue(texts().toString(), texts().contains("Landtag einigt sich auf Doppelhaushalt"));
    }

    @Test
    public void newstickerScreenOpenedByIntentListsTheEntries() throws Exception {
        // Assigning the result to activity moves every later helper call in this test onto the
        // opened screen.
        activity = open(new Intent().setClassName(activity, "com.prirador.live.ui.newsticker.ui.NewstickerActivity"));
        run(3);
        List<String> texts = texts();
        int uni = texts.indexOf("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        int landtag = texts.indexOf("Landtag einigt sich auf Doppelhaushalt");
        assertTrue(texts.toString(), uni >= 0 && uni < landtag && texts.contains("Merkliste"));
        // its settings button opens the screen's drawer, again after a tap beside it closed it
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.prirador.live.R.id.navigationView).getParent();
        SettingsScreens.openDrawer(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, 5 px from the right edge, make a tap beside the open
        // start-side drawer. drawFrames then runs frames so the drawer's state has settled before
        // it is checked.
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, drawer.getWidth() - 5f, 400f, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, drawer.getWidth() - 5f, 400f, 0));
        drawFrames(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        SettingsScreens.openDrawer(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void anEntryOfTheNewstickerScreenOpensItsArticle() throws Exception {
        activity = open(new Intent().setClassName(activity, "com.prirador.live.ui.newsticker.ui.NewstickerActivity"));
        run(3);
        click("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        run(5);
        assertTrue(texts().toString(), texts().contains("Die Universität Nordhafen erhält ein Rechenzentrum für Forschung "
                + "an lernenden Systemen. Bund und Land teilen sich die Kosten."));
    }

    @Test
    public void anEntryOfTheSameDayAYearAgoShowsItsDate() throws Exception {
        click("Newsticker");
        run(3);
        // The binding is reached through the fragment that FragmentManager finds from the recycler
        // view it hosts.
        NewstickerBinding binding = ((NewstickerFragment) FragmentManager.findFragment(
                activity.findViewById(com.prirador.live.R.id.newstickerRecyclerView))).getBinding();
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String date = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(yearAgo.getTime());
        // getTimestamp is in seconds, hence the division of the millisecond time by 1000.
        // getPublishDate gives the same day as a dd.MM.yyyy string.
        new NewstickerTimeAnimator(activity, binding).update(new NewsItemType() {
            public String getCmsId() { return "1001"; }
            public String getPublishDate() { return date; }
            public long getTimestamp() { return yearAgo.getTimeInMillis() / 1000; }
        }, 0);
        // For an entry a year old, the label is expected to equal exactly the publish-date string
        // handed in.
        assertEquals(date, binding.dateLabel.getText().toString());
    }
}
