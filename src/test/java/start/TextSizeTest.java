package start;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.slider.Slider;
import com.prirador.live.ui.article.ui.FloatingActionBarView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.prirador.live.R;
import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import util.TextSize2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Drawer → Einstellungen → Textgröße → "Groß" stores the large text size, the one the article's adapter
 * (ArticleAdapter) reads; the choice across a restart; and with a harmless mistake, a stored size no step has.
 */
public class TextSizeTest extends ProgramTest {

    @Test
    public void largeIsStoredAsTheArticleTextSize() throws Exception {
        Activity textSize = SettingsScreens.openDetail(activity, "Textgröße");
        assertTrue(ComposeTaps.click(textSize.getWindow().getDecorView(), "Groß"));
        PreferencesDataSource preferences = KoinJavaComponent.get(PreferencesDataSource.class);
        assertEquals(TextSize2.LARGE.ordinal(), preferences.getTextSize());
    }

    // Across a restart (preferences persist): "Groß" chosen in Textgröße is, after the app's process
    // starts again and reads its preferences file anew, the size that Textgröße shows chosen.
    @Test
    public void chosenTextSizeIsKeptAfterARestart() throws Exception {
        Activity textSize = SettingsScreens.openDetail(activity, "Textgröße");
        assertTrue(ComposeTaps.click(textSize.getWindow().getDecorView(), "Groß"));
        run(1);
        SettingsScreens.restart(this);

        Activity again = SettingsScreens.openDetail(activity, "Textgröße");
        List<String> chosen = new ArrayList<>();
        for (SemanticsNode row : ComposeTaps.clickables(again.getWindow().getDecorView())) {
            if (Boolean.TRUE.equals(row.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getSelected(), () -> null))) {
                row.getChildren().forEach(c -> chosen.addAll(
                        c.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> List.of()).stream()
                                .map(Object::toString).toList()));
            }
        }
        assertEquals(List.of("Groß"), chosen);
    }

    // For a new reader (nothing stored: "Standard"): the article's title shows at its base size, larger than
    // "Klein" (one step less) and smaller than "Mittel" (two steps more).
    @Test
    public void theStandardSizeShowsTheTitleAtItsBaseSize() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        TextView title = activity.findViewById(R.id.recyclerView).findViewById(R.id.articleTitle);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.text_size_headline), title.getTextSize(), 0f);
    }

    // With a harmless mistake: the stored text size is a step no size has (an older app's or a broken write).
    // UIHelper adds nothing for it: the article's title shows at its base size.
    @Test
    public void anUnknownStoredSizeShowsTheTitleAtItsBaseSize() throws Exception {
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("textSize", 9).commit();
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        TextView title = activity.findViewById(R.id.recyclerView).findViewById(R.id.articleTitle);
        assertEquals("Windpark Nordkante liefert ersten Strom", title.getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.text_size_headline), title.getTextSize(), 0f);
    }

    // The article screen's action bar (ArticleActivity, started by an intent as the OS starts it): its text size
    // button shows the popup, and the slider let go at its end stores the largest size and sets the article's title to it.
    @Test
    public void articleScreenPopupSetsTheLargestTextSize() throws Exception {
        Activity article = PageFlowTest.openArticleScreen(this, "1001", "politik");
        View page = PageFlowTest.shownPage(article.findViewById(R.id.articlePager));
        FloatingActionBarView actionBar = page.findViewById(R.id.articlePageActionBar);
        actionBar.getBinding().textSizeButton.performClick();
        run(1);
        assertEquals(View.VISIBLE, actionBar.getBinding().textSizePopUp.getVisibility());
        Slider slider = actionBar.getBinding().textSizePopUp.getBinding().slider;
        long now = SystemClock.uptimeMillis();
        float x = slider.getWidth() - 1, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(1);
        PreferencesDataSource preferences = KoinJavaComponent.get(PreferencesDataSource.class);
        assertEquals(TextSize2.LARGE.ordinal(), preferences.getTextSize());
        TextView title = PageFlowTest.shownPage(article.findViewById(R.id.articlePager)).findViewById(R.id.articlePageTitle);
        assertEquals(article.getResources().getDimensionPixelSize(R.dimen.text_size_headline)
                + article.getResources().getDimensionPixelSize(R.dimen.text_size_diff) * 4, title.getTextSize(), 0f);
    }
}
