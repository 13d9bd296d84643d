package start;

import android.app.Activity;

import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import util.TextSize2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: drawer → Einstellungen → Textgröße → "Groß" stores the large text size, the one the article's adapter
 * (ArticleAdapter) reads.
 */
public class TextSizeTest extends ProgramTest {

    @Test
    public void largeIsStoredAsTheArticleTextSize() throws Exception {
        Activity textSize = SettingsScreens.openDetail(activity, "Textgröße");
        assertTrue(ComposeTaps.click(textSize.getWindow().getDecorView(), "Groß"));
        PreferencesDataSource preferences = KoinJavaComponent.get(PreferencesDataSource.class);
        assertEquals(TextSize2.LARGE.ordinal(), preferences.getTextSize());
    }
}
