package start;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Nothing of the program starts the topic-update announcement; the system opens it through its manifest entry.
 * It shows the news, records that it was shown, and its button closes it.
 */
public class AnnouncementTest extends ProgramTest {

    @Test
    public void announcementShowsTheNewsRecordsItAndItsButtonClosesIt() throws Exception {
        assertFalse(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getBoolean("topicUpdateNotificationShown", false));
        activity = open(new Intent().setClassName(activity, "com.prirador.live.ui.announcement.AnnouncementActivity"));
        assertTrue(texts().toString(), texts().containsAll(List.of("Neu: Themen folgen", "Verstanden")));
        assertTrue(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getBoolean("topicUpdateNotificationShown", false));
        click("Verstanden");
        run(1);
        assertTrue(activity.isFinishing());
    }
}
