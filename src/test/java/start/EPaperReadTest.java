package start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prirador.live.R;
import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a signed-in e-paper subscriber: an issue downloaded in EPaperActivity stands in "My editions";
 * tapping it opens PdfViewActivity on the issue's pages, and a tap on an article box of the page opens
 * EPaperArticleActivity with that article as text. An issue whose PDF is gone from the app's storage opens
 * to the "broken file" dialog and closes; with its articles gone from storage a box tap opens nothing.
 */
public class EPaperReadTest extends SignedInTest {

    /** The session a login leaves, with the e-paper access level the gateway gave it. */
    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("accessLevel", 1).commit();
    }

    @Test
    public void myEditionsOpensTheDownloadedIssueAsPdf() throws Exception {
        Activity pdf = openIssueFromMyEditions();
        List<String> texts = ProgramStart.textsOf(pdf.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("15.03.2025") && texts.contains("Seite 1 von 2"));
    }

    /** The page saved for issue 47120 is not taken for issue 4712, which opens on its first page. */
    @Test
    public void anotherIssuesSavedPageDoesNotOpenThisIssue() throws Exception {
        showMyEditions();
        KoinJavaComponent.<PreferencesDataSource>get(PreferencesDataSource.class).setEpaperPageCache(Set.of("47120/1"));
        Activity pdf = openIssue();
        assertEquals(0, ((com.prirador.live.ui.epaper.ui.PdfViewActivity) pdf).initialPage);
    }

    @Test
    public void boxTapOpensTheArticleAsText() throws Exception {
        Activity pdf = openIssueFromMyEditions();
        tapFirstBox(pdf);
        Activity article = open(shadowOf(pdf).getNextStartedActivity());
        List<String> texts = ProgramStart.textsOf(article.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Mittelstand investiert in Roboter"));
    }

    @Test
    public void issueWhosePdfIsGoneShowsTheBrokenFileDialog() throws Exception {
        showMyEditions();
        assertTrue(new File(activity.getFilesDir(), "epaper_4712/4712.pdf").delete());
        Activity pdf = openIssue();
        List<String> texts = ProgramStart.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(pdf.getString(R.string.pdf_file_broken_title)));
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void boxTapWithTheIssuesArticlesGoneOpensNothing() throws Exception {
        showMyEditions();
        assertTrue(new File(activity.getFilesDir(), "epaper_4712/articles.json").delete());
        Activity pdf = openIssue();
        tapFirstBox(pdf);
        assertNull(shadowOf(pdf).getNextStartedActivity());
    }

    /** In edit mode the bin deletes only the issues the taps chose; with none chosen it says "Nichts ausgewählt",
     * readable on the notice's background. */
    @Test
    public void editModeDeletesOnlyTheChosenIssue() throws Exception {
        showMyEditions();
        File issue = new File(activity.getFilesDir(), "epaper_4712");
        click("Bearbeiten");
        activity.findViewById(R.id.bin).performClick();
        run(1);
        assertTrue(texts().toString(), texts().contains("Nichts ausgewählt"));
        // sprung to its place below the toolbar, the notice stays whole within its container
        View notice = activity.findViewById(R.id.notificationView);
        Rect shown = new Rect();
        assertTrue(notice.getGlobalVisibleRect(shown) && shown.height() == notice.getHeight());
        // its words read on its background
        int words = ((TextView) notice.findViewById(R.id.notificationTitle)).getCurrentTextColor();
        int background = ((BitmapDrawable) notice.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(words, background) >= 4.5);
        assertTrue(issue.exists());
        click("Bearbeiten");
        click("15.03.2025");
        activity.findViewById(R.id.bin).performClick();
        run(1);
        assertFalse(issue.exists());
    }

    /** A tap inside the first box of page 1 (x 40-555, y 40-160 of 595 x 842). */
    private static void tapFirstBox(Activity pdf) throws InterruptedException {
        View page = pdf.findViewById(R.id.pdfView);
        long now = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f, y = page.getWidth() * 100f / 595;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(1);
    }

    private Activity openIssueFromMyEditions() throws Exception {
        showMyEditions();
        return openIssue();
    }

    private void showMyEditions() throws Exception {
        backend.grantProduct(ACCOUNT_ID, "epaper", "E-Paper");
        activity.findViewById(R.id.laneToggle).performClick();
        activity = open(shadowOf(activity).getNextStartedActivity());
        click("15.03.2025");
        run(3);
        activity.findViewById(R.id.ePaperMyEditionsLabel).performClick();
        run(2);
    }

    private Activity openIssue() throws Exception {
        click("15.03.2025");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui.epaper.ui.PdfViewActivity", next.getComponent().getClassName());
        return open(next);
    }
}
