package start;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.prirador.live.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shell's deep links (part start), a harmless mistake: an article link whose name holds no article id opens no
 * article route; the news tab stays with its feed. (An article link's route: PushOpenTest.)
 */
public class DeepLinkTest extends ProgramTest {

    @Test
    public void anArticleLinkWithoutIdStaysOnTheFeed() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/ohne-nummer.html");
        run(3);
        assertEquals(R.id.news_navigation, ((NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment)).getNavController().getCurrentDestination().getParent().getId());
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom"));
    }
}
