package start;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An item of the home feed's n-in-1 teaser or gallery opens its article; a teaser the backend sends without its cmsId is
 * left out of the feed, the teasers after it still show.
 */
public class FeedTeaserTest extends ProgramTest {

    @Test
    public void anNin1ItemOpensItsArticle() throws Exception {
        String body = "Die Universität Nordhafen erhält ein Rechenzentrum für Forschung an lernenden Systemen. Bund und Land teilen sich die Kosten.";
        assertFalse(texts().contains(body));
        click("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        run(5);
        assertTrue(texts().toString(), texts().contains(body));
    }

    @Test
    public void aGalleryItemOpensItsArticle() throws Exception {
        String body = "Die Handelskammer hat 1.400 Betriebe befragt. Als wichtigsten Grund für Investitionen nennen sie den Mangel an Fachkräften.";
        // the gallery is below the fold
        scrollToEnd((RecyclerView) find(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.canScrollVertically(1)));
        click("Mittelstand setzt auf Roboter");
        run(5);
        assertTrue(texts().toString(), texts().contains(body));
    }

    @Test
    public void aTeaserWithoutCmsIdIsLeftOut() {
        assertFalse(texts().toString(), texts().contains("Weitere Meldungen"));
        assertTrue(texts().toString(), texts().contains("Leitindex"));
    }
}
