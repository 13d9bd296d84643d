package start;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The author link under an article's title opens the author's page with their profile and articles; once with
 * a mistake, a guest author whose page the backend doesn't know.
 */
public class AuthorPageTest extends ProgramTest {

    @Test
    public void authorLinkOpensTheAuthorsPage() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        tapLink(activity.getWindow().getDecorView(), "Jonas Lindner");
        run(4);
        assertTrue(texts().toString(), texts().containsAll(List.of("Jonas Lindner",
                "Wirtschaftsredakteur – Jonas Lindner schreibt über Energie, Industrie und Verkehr.",
                "Mittelstand setzt auf Roboter", "Bahnstrecke Nordhafen–Esterfeld eröffnet")));
    }

    // Once with a mistake: the author link of a guest author whose page the backend doesn't know (404) shows the
    // error screen.
    @Test
    public void unknownAuthorShowsTheErrorScreen() throws Exception {
        click("technologie");
        run(3);
        click("Start-up speichert Windstrom in Sand");
        run(5);
        tapLink(activity.getWindow().getDecorView(), "Lea Sommer");
        run(4);
        drawFrames(activity.getWindow().getDecorView());
        assertTrue(texts().toString(), texts().contains(activity.getString(com.prirador.live.R.string.error_screen_title)));
    }

    /** Taps the link span that shows this text in a TextView, as a tap on the link does. */
    static boolean tapLink(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapLink(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
