package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 14: the bottom tab "Newsticker" shows the live feed of the backend's newsticker section (newest first). */
public class NewstickerTest extends ProgramTest {

    @Test
    public void newstickerTabListsTheArticlesNewestFirst() throws Exception {
        click("Newsticker");
        run(3);
        List<String> texts = texts();
        int uni = texts.indexOf("Uni Nordhafen baut Rechenzentrum für KI-Forschung");
        int landtag = texts.indexOf("Landtag einigt sich auf Doppelhaushalt");
        int windpark = texts.indexOf("Windpark Nordkante liefert ersten Strom");
        assertTrue(texts.toString(), uni >= 0 && uni < landtag && landtag < windpark);
    }
}
