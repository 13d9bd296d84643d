/*
 * Exercises search both from the main activity's toolbar button and from a direct intent. Each
 * test sets the input field's text, lets run drive the looper and the backend calls, and then
 * reads every text the window shows. The last-searches test depends on step order: two queries,
 * then back, then reopening search.
 */
package start;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search opens from the toolbar and lists the backend's article matching the typed word; an empty query
 * searches nothing and shows the last searches, a word under three letters shows the length hint.
 */
public class SearchTest extends ProgramTest {

    @Test
    public void typedWordListsTheMatchingArticle() throws Exception {
        String match = "Start-up speichert Windstrom in Sand";
        // Checked first so that the headline's later presence comes from the search, not from the
        // feed that was already on screen.
        assertFalse(texts().contains(match));
        activity.findViewById(com.prirador.live.R.id.search).performClick();
        run(2);
        ((EditText) activity.findViewById(com.prirador.live.R.id.inputSearch)).setText("Windstrom");
        // Setting the text fires the field's watchers as typing does. The three seconds give the
        // query time to reach the backend and fill the list.
        run(3);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains(match));
        // the field's label names the field; the length hint is only for a word too short
        assertEquals("Suche", String.valueOf(((TextInputLayout) activity.findViewById(com.prirador.live.R.id.inputSearchLayout)).getHint()));
    }

    @Test
    public void emptyOrShortQuerySearchesNothing() throws Exception {
        activity.findViewById(com.prirador.live.R.id.search).performClick();
        run(2);
        EditText input = activity.findViewById(com.prirador.live.R.id.inputSearch);
        input.setText("");
        run(3);
        assertTrue(texts().toString(), texts().contains("Letzte Suchen"));
        // Two letters, one short of the minimum. The length hint must show, and the headline that
        // "Windstrom" finds must not.
        input.setText("Wi");
        run(3);
        assertTrue(texts().toString(), texts().contains("Bitte gib mindestens drei Zeichen ein."));
        assertFalse(texts().toString(), texts().contains("Start-up speichert Windstrom in Sand"));
    }

    @Test
    public void twoSearchesShowAsLastSearchesOnTheNextOpen() throws Exception {
        activity.findViewById(com.prirador.live.R.id.search).performClick();
        run(2);
        EditText input = activity.findViewById(com.prirador.live.R.id.inputSearch);
        input.setText("Windstrom");
        run(3);
        input.setText("Nordhafen");
        run(3);
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(2);
        activity.findViewById(com.prirador.live.R.id.search).performClick();
        run(2);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Letzte Suchen") && texts.contains("Windstrom") && texts.contains("Nordhafen"));
    }

    @Test
    public void searchScreenStartedByAnIntentListsTheMatchingArticle() throws Exception {
        // open builds the activity and runs it for one second before the text is set, so the field
        // exists and the screen has settled.
        android.app.Activity search = open(new android.content.Intent(activity, com.prirador.live.ui.search.ui.SearchActivity.class));
        ((EditText) search.findViewById(com.prirador.live.R.id.inputSearch)).setText("Windstrom");
        run(3);
        List<String> texts = ProgramStart.textsOf(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Start-up speichert Windstrom in Sand"));
    }
}
