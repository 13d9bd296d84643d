package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 33: a premium teaser of the feed opens its article behind the paywall: the body past the first paragraph stays
 * hidden, and the paywall sheet (here from "Vorlesen", which needs access) offers the backend's paywall product.
 */
public class PaywallTest extends ProgramTest {

    @Test
    public void premiumArticleShowsThePaywallWithTheBackendsOffer() throws Exception {
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Das Bürgeramt Esterfeld setzt seit Montag einen Sprachassistenten ein. Er beantwortet einfache Fragen und bucht Termine."));
        assertFalse(texts.toString(), texts.contains("Nach Angaben der Stadt wurden in der ersten Woche 2.300 Anrufe automatisch bearbeitet. Datenschützer verlangen eine unabhängige Prüfung."));
        click("Vorlesen");
        run(3);
        assertTrue(texts().toString(), texts().containsAll(List.of("Erster Monat gratis", "Alle Artikel", "Jetzt testen")));
    }
}
