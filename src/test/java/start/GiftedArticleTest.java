package start;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A gift link (another reader's giveaway token) opens the premium article it was made for; and with a harmless
 * mistake, a gift link whose token the backend does not know.
 */
public class GiftedArticleTest extends ProgramTest {

    @Test
    public void giftLinkOpensTheGiftedArticle() throws Exception {
        // the giver: a signed-in reader asks the backend for a giveaway token for article 1003
        backend.signIn("giver-token", "giver", "giver@example.org");
        HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + backend.port()
                + "/v2/user-property/article-sharing/timeout/1003").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("access-token", "giver-token");
        post.setDoOutput(true);
        post.getOutputStream().close();
        String token = new String(post.getInputStream().readAllBytes()).replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");

        Links.open(main, "https://www.news.example/verschenkt/" + token + "?magic-link-token=" + token);
        run(5);
        assertTrue(texts().toString(), texts().contains("Bürgeramt testet Terminvergabe mit KI"));
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(), texts().contains(
                "Die Stadt will nach drei Monaten entscheiden, ob der Assistent dauerhaft bleibt."));
    }

    // With a harmless mistake: a gift link whose token the backend does not know (mistyped or expired). The lookup
    // fails, ArticlesViewModel.loadGiveawayLinkArticle raises its error, and the app says it could not load the article.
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
