package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The bottom tab "Merkliste" shows, logged out, the prompt to sign in to use the bookmarks. */
public class BookmarksTest extends ProgramTest {

    @Test
    public void loggedOutBookmarksTabAsksToSignIn() throws Exception {
        click("Merkliste");
        run(3);
        assertTrue(texts().toString(), texts().contains("Melde dich an, um deine Merkliste zu nutzen."));
    }
}
