package start;

import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.model.SavedMeteredArticle;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 36: a metered article opens for free, shows the free-article notice and is counted once in the stored count. */
public class MeteringTest extends ProgramTest {

    @Test
    public void meteredArticleIsCountedAndShowsTheNotice() throws Exception {
        click("wirtschaft");
        run(3);
        click("Mittelstand setzt auf Roboter");
        run(5);
        assertTrue(texts().toString(), texts().contains("Kostenlose Artikel"));
        List<String> counted = new ArrayList<>();
        for (SavedMeteredArticle article : KoinJavaComponent.<PreferencesDataSource>get(PreferencesDataSource.class).getUserMeteredArticles()) {
            counted.add(article.getCmsId());
        }
        assertEquals(List.of("1005"), counted);
    }
}
