package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * With a harmless mistake: a link to an article the backend does not have. The backend answers no
 * article, ContentRepository's loader gives NO_ARTICLE, and the article screen shows its error with a retry.
 */
public class DeadArticleLinkTest extends ProgramTest {

    @Test
    public void unknownArticleShowsTheErrorScreen() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/9999.html");
        run(5);
        assertTrue(texts().toString(), texts().containsAll(List.of("Etwas ist schiefgelaufen", "Erneut versuchen")));
    }
}
