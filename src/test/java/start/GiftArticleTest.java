package start;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;
import com.prirador.live.ui.article.ui.ArticleAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** A subscriber gifts a premium article: its gift button, the sheet's gift choice, and a gift link from the backend. */
public class GiftArticleTest extends SignedInTest {

    /** The subscriber holds the premium product, and the app the access level its login stored for it (premium: 3). */
    static void beforeApplication(Application application) {
        backend.grantProduct(ACCOUNT_ID, "premium", "Premium");
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("accessLevel", 3).commit();
    }

    @Test
    public void giftButtonSharesTheBackendsGiftLink() throws Exception {
        openGiftSheet().findViewById(R.id.continueButton).performClick();
        run(2);
        Intent chooser = nextStarted(started -> Intent.ACTION_CHOOSER.equals(started.getAction()));
        String text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        String token = text.replaceAll("(?s).*https://articles\\.example/([^?\\s]+).*", "$1");
        // the link's token is one the backend made for this article: it opens the article for anyone
        String gifted = new String(new URL("http://localhost:" + backend.port() + "/v1/article-for-magic-link-token/" + token)
                .openStream().readAllBytes());
        assertTrue(text, gifted.contains("\"1003\""));
    }

    /** The gift box's explanation and the sheet's gift choice (title, detail) show their words. */
    @Test
    public void giftBoxAndSheetShowTheirWords() throws Exception {
        List<String> sheet = ProgramStart.textsOf(openGiftSheet().getWindow().getDecorView());
        String explanation = "Wer deinen Geschenk-Link erhält, liest den Artikel kostenlos, auch ohne Abo.";
        assertTrue(texts().toString(), texts().contains(explanation));
        assertTrue(sheet.toString(), sheet.containsAll(List.of("Als Geschenk-Link senden", explanation)));
    }

    /** The premium article's gift button, below its text: the share sheet it opens. */
    private Dialog openGiftSheet() throws Exception {
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        scrollToEnd((RecyclerView) find(activity.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ArticleAdapter));
        activity.findViewById(R.id.articleGiveawayButton).performClick();
        run(1);
        return ShadowDialog.getLatestDialog();
    }
}
