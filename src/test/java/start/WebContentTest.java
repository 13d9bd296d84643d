package start;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: a link to the publisher's web pages in an article's text opens in the app's web view; one to its media host
 * (a file, not a page) goes to the external browser.
 */
public class WebContentTest extends ProgramTest {

    @Test
    public void articleLinkOpensInTheWebView() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        RecyclerView list = scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        TextView paragraph = find(list, TextView.class, "Windkraft-Quiz");
        assertNotNull(paragraph);
        Spanned text = (Spanned) paragraph.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(paragraph); // what a tap on the link does
        run(3);
        WebView page = find(activity.getWindow().getDecorView(), WebView.class, null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.newsportal.example/spiele/windkraft-quiz"));
    }

    @Test
    public void aLinkToTheMediaHostOpensTheBrowser() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        RecyclerView list = scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        TextView paragraph = find(list, TextView.class, "Messwerte");
        Spanned text = (Spanned) paragraph.getText();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(paragraph);
        run(1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://cdn.newsportal.example/nordkante/messwerte.pdf", browser.getDataString());
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || ((TextView) view).getText().toString().contains(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
