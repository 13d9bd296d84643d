package start;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.prirador.live.ui.pageflow.PageFlowView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: an article told as a page-flow story opens in the page-flow view with the story's address in app mode; a story
 * on a host the app does not take as its own leaves the article screen for the external browser.
 */
public class PageFlowTest extends ProgramTest {

    @Test
    public void pageFlowArticleShowsTheStory() throws Exception {
        // read another article first: the next one must show its own content, not the one read before
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(2);
        Links.open(main, "https://www.news.example/cmsId/1006.html");
        run(5);
        PageFlowView pageFlow = activity.findViewById(com.prirador.live.R.id.pageFlowView);
        assertEquals(View.VISIBLE, pageFlow.getVisibility());
        WebView story = pageFlow.getWebView();
        String url = shadowOf(story).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://story.news.example/bahnstrecke-nordhafen-esterfeld?mode=app"));
    }

    @Test
    public void storyOnAnotherHostOpensInTheBrowser() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/1009.html");
        run(5);
        Intent browser = nextStarted(started -> Intent.ACTION_VIEW.equals(started.getAction()));
        assertEquals("https://story.partner.example/hafenfaehre", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom")); // the feed again
    }
}
