package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import spans.NumberedLeadingMarginSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tapping a home teaser opens the article with the backend's title, author and body paragraphs, its list ending
 * above the bottom bar (back, share, bookmark, each showing its word); its head shows no empty lines.
 */
public class ArticleTest extends ProgramTest {

    @Test
    public void teaserTapShowsTheArticle() throws Exception {
        String body = "Der Windpark Nordkante besteht aus 34 Anlagen. Am Freitagmorgen wurde die erste Turbine mit dem Netz verbunden.";
        assertFalse(texts().contains(body));
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Windpark Nordkante liefert ersten Strom", "Jonas Lindner", body)));
        View list = activity.findViewById(com.prirador.live.R.id.recyclerView);
        View bar = activity.findViewById(com.prirador.live.R.id.bottomAppBar);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        List<String> words = ComposeTaps.descriptions(bar);
        assertTrue(words.toString(), words.containsAll(List.of("Zurück", "Teilen", "Artikel merken")));
        int[] listAt = new int[2];
        int[] barAt = new int[2];
        list.getLocationInWindow(listAt);
        bar.getLocationInWindow(barAt);
        assertTrue(listAt[1] + list.getHeight() + " > " + barAt[1], listAt[1] + list.getHeight() <= barAt[1]);
        // the head shows no empty lines: each of its shown texts has words
        ViewGroup head = (ViewGroup) list.findViewById(com.prirador.live.R.id.articleTitle).getParent();
        for (int i = 0; i < head.getChildCount(); i++) {
            View view = head.getChildAt(i);
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                assertTrue(view.getResources().getResourceEntryName(view.getId()), ((TextView) view).length() > 0);
            }
        }
        // the lead image fills the screen's width: the last paragraph comes into view further down
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(),
                texts().contains("Kritik kommt von Fischern, die um ihre Fanggründe fürchten. Ein Ausgleichsfonds soll Einbußen abfedern."));
    }

    /** A list number drawn larger than the body text gets a margin as wide as the number at its own size. */
    @Test
    public void aLargeListNumberGetsItsOwnWidthAsMargin() {
        NumberedLeadingMarginSpan span = new NumberedLeadingMarginSpan(8, 0, Color.BLACK, Typeface.DEFAULT_BOLD, 60f);
        SpannableString text = new SpannableString("Erster Punkt");
        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Paint body = new Paint();
        body.setTextSize(20f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        span.drawLeadingMargin(canvas, body, 0, 1, 0, 60, 80, text, 0, text.length(), true, null);
        Paint number = new Paint();
        number.setTypeface(Typeface.DEFAULT_BOLD);
        number.setTextSize(60f);
        assertEquals(Math.round(number.measureText("8") + 2), span.getLeadingMargin(true));
    }
}
