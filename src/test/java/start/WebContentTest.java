package start;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link to the publisher's web pages in an article's text opens in the app's web view; one to its media host
 * (a file, not a page) goes to the external browser.
 */
public class WebContentTest extends ProgramTest {

    @Test
    public void articleLinkOpensInTheWebView() throws Exception {
        WebView page = openQuizPage();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.newsportal.example/spiele/windkraft-quiz"));
    }

    /** A page that closes its window while no video is fullscreen leaves the web view shown. */
    @Test
    public void aPageClosingItsWindowKeepsTheWebView() throws Exception {
        WebView page = openQuizPage();
        shadowOf(page).getWebChromeClient().onCloseWindow(page);
        run(1);
        assertTrue(page.isShown());
    }

    /** The stored web login answers an HTTP login request of the app's own site only, not of another page's host. */
    @Test
    public void theWebLoginGoesOnlyToTheAppsOwnSite() throws Exception {
        WebView page = openQuizPage();
        boolean[] answered = new boolean[1];
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answered[0] = true;
            }

            @Override
            public void cancel() {
            }
        };
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "www.newsportal.example", "Quiz");
        assertFalse(answered[0]);
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "www.news.example", "Staging");
        assertTrue(answered[0]);
    }

    @Test
    public void aLinkToTheMediaHostOpensTheBrowser() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        RecyclerView list = scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        assertTrue(AuthorPageTest.tapLink(list, "Tabelle")); // the link of the "Messwerte" paragraph
        run(1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://cdn.newsportal.example/nordkante/messwerte.pdf", browser.getDataString());
    }

    /** Opens the article with the quiz link and taps the link; gives the web view it shows. */
    private WebView openQuizPage() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        RecyclerView list = scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(AuthorPageTest.tapLink(list, "Windkraft-Quiz")); // what a tap on the link does
        run(3);
        return (WebView) find(activity.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown());
    }
}
