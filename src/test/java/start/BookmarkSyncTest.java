package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 10, signed in: a teaser's bookmark button stores the article with the user's bookmarks (the Merkliste counts it). */
public class BookmarkSyncTest extends SignedInTest {

    @Test
    public void bookmarkedTeaserIsOnTheMerkliste() throws Exception {
        activity.findViewById(activity.getResources().getIdentifier("articleBookmark", "id", activity.getPackageName())).performClick();
        run(2);
        click("Merkliste");
        run(3);
        assertTrue(texts().toString(), texts().contains("1 Artikel"));
    }
}
