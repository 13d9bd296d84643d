package start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;
import com.prirador.live.ui.article.ui.ArticleAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import static org.junit.Assert.assertTrue;

/** Job 13: a subscriber gifts a premium article: its gift button, the sheet's gift choice, and a gift link from the backend. */
public class GiftArticleTest extends SignedInTest {

    /** The subscriber holds the premium product, and the app the access level its login stored for it (premium: 3). */
    static void beforeApplication(Application application) {
        backend.grantProduct(ACCOUNT_ID, "premium", "Premium");
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("accessLevel", 3).commit();
    }

    @Test
    public void giftButtonSharesTheBackendsGiftLink() throws Exception {
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        scrollToEnd((RecyclerView) find(activity.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ArticleAdapter));
        activity.findViewById(R.id.articleGiveawayButton).performClick();
        run(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.continueButton).performClick();
        run(2);
        Intent chooser = nextStarted(started -> Intent.ACTION_CHOOSER.equals(started.getAction()));
        String text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        String token = text.replaceAll("(?s).*https://articles\\.example/([^?\\s]+).*", "$1");
        // the link's token is one the backend made for this article: it opens the article for anyone
        String gifted = new String(new URL("http://localhost:" + backend.port() + "/v1/article-for-magic-link-token/" + token)
                .openStream().readAllBytes());
        assertTrue(text, gifted.contains("\"1003\""));
    }
}
