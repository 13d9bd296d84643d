package start;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: an item of the home feed's n-in-1 teaser opens its article. */
public class FeedTeaserTest extends ProgramTest {

    @Test
    public void anNin1ItemOpensItsArticle() throws Exception {
        String body = "Die Universität Nordhafen erhält ein Rechenzentrum für Forschung an lernenden Systemen. Bund und Land teilen sich die Kosten.";
        assertFalse(texts().contains(body));
        click("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        run(5);
        assertTrue(texts().toString(), texts().contains(body));
    }
}
