package start;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The article's share button opens the system chooser with the article's title and web address; on an article
 * that did not load (a dead link) the bar offers no share.
 */
public class ShareTest extends ProgramTest {

    @Test
    public void shareButtonSendsTitleAndLink() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        // the bottom bar: back, share, bookmark
        ComposeTaps.tap(ComposeTaps.clickables(activity.findViewById(com.prirador.live.R.id.bottomAppBar)).get(1));
        run(1);
        Intent chooser = nextStarted(started -> Intent.ACTION_CHOOSER.equals(started.getAction()));
        assertTrue(String.valueOf(chooser), chooser != null);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Windpark Nordkante liefert ersten Strom"));
        assertTrue(text, text.contains("/cmsId/1004.html?"));
    }

    @Test
    public void articleThatDidNotLoadOffersNoShare() throws Exception {
        Links.open(main, "https://www.news.example/cmsId/9999.html");
        run(5);
        assertTrue(texts().toString(), texts().contains("Etwas ist schiefgelaufen"));
        // the bottom bar keeps only its back button: share (and bookmark) need the article
        assertEquals(1, ComposeTaps.clickables(activity.findViewById(com.prirador.live.R.id.bottomAppBar)).size());
    }
}
