package start;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.prirador.live.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Job 9 with a harmless mistake: the stored text size is a step no size has (an older app's or a broken write).
 * UIHelper adds nothing for it: the article's title shows at its base size. (Its own class: UIHelper, a process-wide
 * object, keeps the preferences of the first program it served.)
 */
public class UnknownTextSizeTest extends ProgramTest {

    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("textSize", 9).commit();
    }

    @Test
    public void anUnknownStoredSizeShowsTheTitleAtItsBaseSize() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        TextView title = activity.findViewById(R.id.recyclerView).findViewById(R.id.articleTitle);
        assertEquals("Windpark Nordkante liefert ersten Strom", title.getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.text_size_headline), title.getTextSize(), 0f);
    }
}
