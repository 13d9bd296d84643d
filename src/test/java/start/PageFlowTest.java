package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import articlepager.ArticlePagerAdapter;

import com.prirador.live.R;
import com.prirador.live.ui.article.ui.ArticleActivity;
import com.prirador.live.ui.pageflow.PageFlowView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article told as a page-flow story opens in the page-flow view with the story's address in app mode; a story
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
    // The article screen (ArticleActivity), started by an intent as the OS starts it with a teaser of a section the
    // app has read: its pager holds the section's articles from the backend, and a swipe shows the next one.
    @Test
    public void articleScreenSwipesToTheSectionsNextArticle() throws Exception {
        Activity article = openArticleScreen(this, "1001", "politik");
        ViewPager2 pager = article.findViewById(R.id.articlePager);
        assertTrue(pager.getAdapter().getItemCount() > 1);
        assertEquals("Landtag einigt sich auf Doppelhaushalt", shownTitle(pager));
        List<String> shown = ProgramStart.textsOf(article.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Wischen für den nächsten Artikel"));
        int next = pager.getCurrentItem() + 1 < pager.getAdapter().getItemCount() ? pager.getCurrentItem() + 1 : 0;
        pager.setCurrentItem(next, false);
        run(3);
        String nextId = ((ArticlePagerAdapter) pager.getAdapter()).getItems().get(next).getCmsId();
        assertEquals(nextId, ((ArticleActivity) article).getSelectedCmsId());
        assertTrue(!"1001".equals(nextId));
        assertEquals(((ArticlePagerAdapter) pager.getAdapter()).getItems().get(next).getTitle(), shownTitle(pager));
    }

    // The article loading screen (ArticlePlaceholderActivity), started by an intent with the article screen's extras:
    // it shows its placeholder texts, fetches the article from the backend and opens the article screen with it.
    @Test
    public void loadingScreenOpensTheFetchedArticle() throws Exception {
        Intent intent = new Intent(activity, com.prirador.live.ui.article.ui.ArticlePlaceholderActivity.class)
                .putExtra("extra_article", "{\"cmsId\":\"1001\"}");
        Activity loading = open(intent);
        assertTrue(ProgramStart.textsOf(loading.getWindow().getDecorView()).toString(),
                ProgramStart.textsOf(loading.getWindow().getDecorView()).stream().allMatch(text -> text.matches("\u2585+")));
        run(2);
        Intent started = nextStarted(next -> ArticleActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(started.getBooleanExtra("extra_placeholder_start", false));
        Activity article = open(started);
        run(2);
        ViewPager2 pager = article.findViewById(R.id.articlePager);
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals("Landtag einigt sich auf Doppelhaushalt", shownTitle(pager));
    }

    /** The title on the article screen's shown page. */
    static String shownTitle(ViewPager2 pager) {
        return ((TextView) shownPage(pager).findViewById(R.id.articlePageTitle)).getText().toString();
    }

    /** The article screen's shown page. */
    static View shownPage(ViewPager2 pager) {
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /** Reads the section feed of ressort (as the app does when it shows it), then opens that teaser's article screen. */
    static Activity openArticleScreen(ProgramTest test, String cmsId, String ressort) throws Exception {
        app.repository.ContentRepository repository = org.koin.java.KoinJavaComponent.get(app.repository.ContentRepository.class);
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.fetchNewsItems(ressort, true, null, continuation));
        run(3);
        Intent intent = new Intent(test.activity, ArticleActivity.class)
                .putExtra("extra_article", "{\"cmsId\":\"" + cmsId + "\",\"ressort\":\"" + ressort + "\"}");
        Activity article = open(intent);
        run(3);
        return article;
    }
}
