package start;

import android.app.Activity;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9 across a restart (part data: preferences persist): "Groß" chosen in Textgröße is, after the app's process
 * starts again and reads its preferences file anew, the size that Textgröße shows chosen.
 */
public class TextSizeRestartTest extends ProgramTest {

    @Test
    public void chosenTextSizeIsKeptAfterARestart() throws Exception {
        Activity textSize = SettingsScreens.openDetail(activity, "Textgröße");
        assertTrue(ComposeTaps.click(textSize.getWindow().getDecorView(), "Groß"));
        run(1);

        // a new process: no Koin graph, no services, no preferences held in memory; Application.onCreate again
        stopProgram();
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        RuntimeEnvironment.getApplication().onCreate();
        startProgram();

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
}
