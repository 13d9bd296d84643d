/*
 * Signed in, the test opens a home teaser's article, taps the last clickable of the article's
 * bottom bar and then the first, switches to the Merkliste tab, and reads that screen's texts,
 * with a run call between the steps.
 */
package start;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsNode;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** From the article, signed in: the article's bottom bar bookmark button puts it on the Merkliste. */
public class ArticleBookmarkTest extends SignedInTest {

    @Test
    public void bookmarkedArticleIsOnTheMerkliste() throws Exception {
        click("Landtag einigt sich auf Doppelhaushalt");
        run(5);
        // The bar is looked up by its resource name through getIdentifier, not through a generated
        // R field.
        View bar = activity.findViewById(activity.getResources().getIdentifier("bottomAppBar", "id", activity.getPackageName()));
        List<SemanticsNode> buttons = ComposeTaps.clickables(bar); // back, share, bookmark
        ComposeTaps.tap(buttons.get(buttons.size() - 1));
        run(2);
        // The button list read before the bookmark tap is reused here, so index 0 is the back
        // button.
        ComposeTaps.tap(buttons.get(0));
        run(2);
        click("Merkliste");
        run(3);
        // The frames are drawn before reading, so that the Compose list is laid out and its texts
        // can be found.
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains("1 Artikel"));
        assertTrue(texts().toString(), texts().contains("Landtag einigt sich auf Doppelhaushalt"));
    }
}
