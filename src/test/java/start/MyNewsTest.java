package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The bottom tab "Meine News" shows its tabs, and "Alle Themen" lists the backend's topics. */
public class MyNewsTest extends ProgramTest {

    @Test
    public void allTopicsListsTheBackendsTopics() throws Exception {
        click("Meine News");
        run(3);
        assertTrue(texts().toString(), texts().containsAll(List.of("Berichte", "Neueste Themen", "Alle Themen")));
        click("Alle Themen");
        run(3);
        assertTrue(texts().toString(), texts().containsAll(List.of("Haushalt", "Energiewende", "Verkehr")));
    }
}
