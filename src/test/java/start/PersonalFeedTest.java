package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Signed in: after following a topic, My News' "Berichte" tab (the personal feed) lists that topic's articles. */
public class PersonalFeedTest extends SignedInTest {

    @Test
    public void followedTopicsArticlesAreInTheFeed() throws Exception {
        click("Accept all"); // the consent layer holds back presses until answered
        run(1);
        TopicPageTest.openTopic(this, "Haushalt");
        click("Thema folgen");
        run(2);
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(2);
        click("Berichte");
        run(4);
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().containsAll(List.of(
                "Landtag einigt sich auf Doppelhaushalt", "Städte fordern Hilfe beim Radwegebau")));
    }
}
