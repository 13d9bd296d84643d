package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Jobs 10 and 11, signed in: a teaser's bookmark button stores the article with the user's bookmarks; the Merkliste lists it. */
public class BookmarkSyncTest extends SignedInTest {

    @Test
    public void bookmarkedTeaserIsOnTheMerkliste() throws Exception {
        activity.findViewById(activity.getResources().getIdentifier("articleBookmark", "id", activity.getPackageName())).performClick();
        run(2);
        click("Merkliste");
        run(3);
        // Compose lays out the loaded list when the window draws
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains("1 Artikel"));
        assertTrue(texts().toString(), texts().contains("Landtag einigt sich auf Doppelhaushalt"));
    }
}
