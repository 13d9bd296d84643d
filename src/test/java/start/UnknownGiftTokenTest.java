package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 13 with a harmless mistake: a gift link whose token the backend does not know (mistyped or expired). The lookup
 * fails, ArticlesViewModel.loadGiveawayLinkArticle raises its error, and the app says it could not load the article.
 * (Its own class: DeeplinkHelper, a process-wide object, keeps the view model of the first program it served.)
 */
public class UnknownGiftTokenTest extends ProgramTest {

    @Test
    public void anUnknownGiftTokenShowsTheLoadError() throws Exception {
        Links.open(main, "https://www.news.example/verschenkt/abgelaufen?magic-link-token=abgelaufen");
        run(5);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Fehler beim Laden", "Der Artikel konnte nicht geladen werden.")));
        assertFalse(texts.toString(), texts.contains(
                "Nach Angaben der Stadt wurden in der ersten Woche 2.300 Anrufe automatisch bearbeitet. Datenschützer verlangen eine unabhängige Prüfung."));
    }
}
