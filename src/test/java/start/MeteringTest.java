package start;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.ui._common.MeteringLimitReachedActivity;
import com.prirador.live.ui._common.StartMeteringActivity;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.model.SavedMeteredArticle;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A metered article opens for free, shows the free-article notice and is counted once in the stored count (the
 * limit comes from the backend's remote config); past the limit it stays closed and shows the limit notice.
 */
public class MeteringTest extends ProgramTest {
    static final String THIRD_PARAGRAPH = "Viele Betriebe wollen ihre Beschäftigten zuerst für die Arbeit mit den Maschinen schulen.";

    @Test
    public void meteredArticleIsCountedAndShowsTheNotice() throws Exception {
        click("wirtschaft");
        run(3);
        click("Mittelstand setzt auf Roboter");
        run(5);
        assertTrue(texts().toString(), texts().contains("Kostenlose Artikel"));
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(), texts().contains(THIRD_PARAGRAPH));
        assertEquals(List.of("1005"), counted());
    }

    /** Three other articles read this month use up the backend's limit of 3: a link to a fourth shows the limit notice. */
    @Test
    public void pastTheLimitTheArticleStaysClosedAndUncounted() throws Exception {
        List<SavedMeteredArticle> read = new ArrayList<>();
        for (String cmsId : List.of("1101", "1102", "1103")) {
            read.add(new SavedMeteredArticle(cmsId, System.currentTimeMillis()));
        }
        preferences().setUserMeteredArticles(read);
        Links.open(main, "https://www.news.example/cmsId/1005.html");
        run(5);
        assertTrue(texts().toString(), texts().contains("Du hast dein Limit an kostenlosen Artikeln erreicht."));
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertFalse(texts().toString(), texts().contains(THIRD_PARAGRAPH));
        assertEquals(List.of("1101", "1102", "1103"), counted());
    }

    /** The first metered article of the month (none counted yet) shows the metering start with the backend's limit. */
    @Test
    public void firstMeteredArticleShowsTheMeteringStart() throws Exception {
        click("wirtschaft");
        run(3);
        click("Mittelstand setzt auf Roboter");
        run(5);
        List<String> sheet = ProgramStart.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.containsAll(List.of("Kostenlose Artikel", "3 Artikel pro Monat kostenlos lesen", "Jetzt abonnieren")));
    }

    /**
     * The metering screens started by an intent, as the system starts them: the start screen with the title its
     * starter hands it and the backend's limit, and the limit screen.
     */
    @Test
    public void meteringScreensShowTheirViews() throws Exception {
        Activity start = open(new Intent(activity, StartMeteringActivity.class).putExtra("meteringTitleKey", "Download ausstehend"));
        List<String> texts = ProgramStart.textsOf(start.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Download ausstehend", "3 Artikel pro Monat kostenlos lesen", "Jetzt anmelden", "Jetzt abonnieren")));
        Activity limit = open(new Intent(activity, MeteringLimitReachedActivity.class));
        texts = ProgramStart.textsOf(limit.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Du hast dein Limit an kostenlosen Artikeln erreicht.", "Jetzt abonnieren")));
    }

    private static PreferencesDataSource preferences() {
        return KoinJavaComponent.get(PreferencesDataSource.class);
    }

    private static List<String> counted() {
        List<String> counted = new ArrayList<>();
        for (SavedMeteredArticle article : preferences().getUserMeteredArticles()) {
            counted.add(article.getCmsId());
        }
        return counted;
    }
}
