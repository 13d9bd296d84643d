package start;

import android.content.Intent;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signed in: a teaser's bookmark button stores the article with the user's bookmarks, the Merkliste
 * lists it and its row's bookmark button removes it (the emptied list shows its hint). The bookmarks screen of its
 * own, which nothing of the program starts, opens by intent as the system would start it and lists the bookmark too;
 * its settings button opens its drawer, and its entry opens the article, back returns to the list.
 */
public class BookmarkSyncTest extends SignedInTest {

    @Test
    public void bookmarkedTeaserIsOnTheMerklisteUntilRemoved() throws Exception {
        activity.findViewById(activity.getResources().getIdentifier("articleBookmark", "id", activity.getPackageName())).performClick();
        run(2);
        openMerkliste();
        assertTrue(texts().toString(), texts().contains("1 Artikel"));
        assertTrue(texts().toString(), texts().contains("Landtag einigt sich auf Doppelhaushalt"));
        List<SemanticsNode> taps = ComposeTaps.clickables(activity.getWindow().getDecorView());
        for (int i = 0; i < taps.size(); i++) {
            if (shows(taps.get(i), "Landtag einigt sich auf Doppelhaushalt")) {
                ComposeTaps.tap(taps.get(i + 1)); // the row's bookmark button
            }
        }
        run(2);
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains("Noch keine Artikel gemerkt"));
        assertFalse(texts().toString(), texts().contains("Landtag einigt sich auf Doppelhaushalt"));
    }

    @Test
    public void bookmarksScreenOpenedByIntentListsTheBookmark() throws Exception {
        openBookmarksScreenWithTheTeaserBookmarked();
        assertTrue(texts().toString(), texts().contains("Landtag einigt sich auf Doppelhaushalt"));
        SettingsScreens.openDrawer(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.prirador.live.R.id.navigationView).getParent();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void anEntryOfTheBookmarksScreenOpensItsArticle() throws Exception {
        openBookmarksScreenWithTheTeaserBookmarked();
        click("Landtag einigt sich auf Doppelhaushalt");
        run(5);
        assertTrue(texts().toString(), texts().contains("Der Landtag hat am Donnerstagabend den Doppelhaushalt beschlossen. "
                + "Insgesamt umfasst er knapp 42 Milliarden Euro."));
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(3);
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains("1 Artikel"));
    }

    /** The home teaser bookmarked, then the bookmarks screen opened by intent as the system would start it. */
    private void openBookmarksScreenWithTheTeaserBookmarked() throws Exception {
        activity.findViewById(activity.getResources().getIdentifier("articleBookmark", "id", activity.getPackageName())).performClick();
        run(2);
        activity = open(new Intent().setClassName(activity, "com.prirador.live.ui.bookmarks.ui.BookmarksActivity"));
        run(3);
        drawFrames(activity.getWindow().getDecorView());
    }

    private void openMerkliste() throws Exception {
        click("Merkliste");
        run(3);
        // Compose lays out the loaded list when the window draws
        drawFrames(activity.getWindow().getDecorView());
    }

    private static boolean shows(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        return texts != null && texts.stream().anyMatch(t -> t.getText().equals(text))
                || node.getChildren().stream().anyMatch(child -> shows(child, text));
    }
}
