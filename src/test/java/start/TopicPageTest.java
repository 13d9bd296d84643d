package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * A topic in My News' "Alle Themen" opens its topic page (TOPIC/{name}) with the topic's intro and articles; a
 * topic link whose name the backend doesn't know shows the error screen (a first page that doesn't arrive).
 */
public class TopicPageTest extends ProgramTest {

    @Test
    public void topicOpensItsPage() throws Exception {
        openTopic(this, "Haushalt");
        assertTrue(texts().toString(), texts().containsAll(List.of("Steuern, Ausgaben und Schulden im Land.",
                "Landtag einigt sich auf Doppelhaushalt", "Städte fordern Hilfe beim Radwegebau")));
    }

    @Test
    public void unknownTopicLinkShowsTheErrorScreen() throws Exception {
        Links.open(main, "https://www.news.example/themen/thema/Unbekannt");
        run(4);
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains(activity.getString(com.prirador.live.R.string.error_screen_title)));
    }

    /** Meine News → "Alle Themen" → the topic with this name: its page, as a reader gets there. */
    static void openTopic(ProgramTest test, String name) throws InterruptedException {
        test.click("Meine News");
        run(3);
        test.click("Alle Themen");
        run(3);
        test.click(name);
        run(4);
    }
}
