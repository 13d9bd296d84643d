package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Signed in: a topic page's follow button follows the topic on the backend, and a second tap unfollows it. */
public class TopicFollowTest extends SignedInTest {

    @Test
    public void followThenUnfollowATopic() throws Exception {
        TopicPageTest.openTopic(this, "Haushalt");
        click("Thema folgen");
        run(2);
        assertTrue(texts().toString(), texts().contains("Thema gefolgt"));
        click("Thema gefolgt");
        run(2);
        assertTrue(texts().toString(), texts().contains("Thema folgen"));
    }
}
