package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Job 17, once with a mistake: the author link of a guest author whose page the backend doesn't know (404) shows the
 * error screen. (A class of its own: after AuthorPageTest's test in one JVM the section tab no longer switches.)
 */
public class UnknownAuthorTest extends ProgramTest {

    @Test
    public void unknownAuthorShowsTheErrorScreen() throws Exception {
        click("technologie");
        run(3);
        click("Start-up speichert Windstrom in Sand");
        run(5);
        AuthorPageTest.tapLink(activity.getWindow().getDecorView(), "Lea Sommer");
        run(4);
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains(activity.getString(com.prirador.live.R.string.error_screen_title)));
    }
}
