package start;

import android.app.Activity;
import androidx.activity.ComponentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 9: drawer → Einstellungen → Textgröße → "Groß" sets the article text larger. */
public class TextSizeTest extends ProgramTest {
    private static final String PARAGRAPH =
            "Der Windpark Nordkante besteht aus 34 Anlagen. Am Freitagmorgen wurde die erste Turbine mit dem Netz verbunden.";

    @Test
    public void largeMakesTheArticleTextLarger() throws Exception {
        float before = paragraphSize();
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(1);
        Activity textSize = SettingsScreens.openDetail(activity, "Textgröße");
        assertTrue(ComposeClick.click(textSize.getWindow().getDecorView(), "Groß"));
        run(1);
        assertTrue(paragraphSize() > before);
    }

    /** Opens the article from its home teaser and gives the text size of its first paragraph. */
    private float paragraphSize() throws InterruptedException {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        TextView paragraph = find(activity.getWindow().getDecorView());
        if (paragraph == null) {
            throw new AssertionError("no paragraph in " + texts());
        }
        return paragraph.getTextSize();
    }

    private static TextView find(View view) {
        if (view instanceof TextView && PARAGRAPH.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
