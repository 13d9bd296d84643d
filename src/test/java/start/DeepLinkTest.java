package start;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.prirador.live.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shell's deep links: an article's web link resolves to MainActivity through the manifest's filter and
 * opens the article; a harmless mistake: an article link whose name holds no article id opens no article route; the
 * news tab stays with its feed. (A push's article link: PushOpenTest.)
 */
public class DeepLinkTest extends ProgramTest {

    @Test
    public void articleWebLinkResolvesToTheAppAndOpensTheArticle() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/cmsId/1001.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = activity.getPackageManager().resolveActivity(link, 0);
        assertEquals("com.prirador.live.MainActivity", target.activityInfo.name);
        main.pause().newIntent(link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).resume();
        run(3);
        assertTrue(texts().toString(), texts().contains(
                "Der Landtag hat am Donnerstagabend den Doppelhaushalt beschlossen. Insgesamt umfasst er knapp 42 Milliarden Euro."));
    }

    @Test
    public void anArticleLinkWithoutIdStaysOnTheFeed() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/ohne-nummer.html");
        run(3);
        assertEquals(R.id.news_navigation, ((NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment)).getNavController().getCurrentDestination().getParent().getId());
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom"));
    }
}
