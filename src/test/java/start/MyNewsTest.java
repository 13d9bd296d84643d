package start;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.Test;

import java.util.List;

import kotlin.jvm.functions.Function0;

import static org.junit.Assert.assertTrue;

/** Job 15: the bottom tab "Meine News" shows its tabs, and "Alle Themen" lists the backend's topics. */
public class MyNewsTest extends ProgramTest {

    @Test
    public void allTopicsListsTheBackendsTopics() throws Exception {
        click("Meine News");
        run(3);
        assertTrue(texts().toString(), texts().containsAll(List.of("Berichte", "Neueste Themen", "Alle Themen")));
        tap(activity.getWindow().getDecorView(), "Alle Themen");
        run(3);
        assertTrue(texts().toString(), texts().containsAll(List.of("Haushalt", "Energiewende", "Verkehr")));
    }

    /** Taps the Compose node that shows this text (or its nearest clickable parent). */
    static boolean tap(View view, String text) {
        if (view instanceof ViewRootForTest
                && tap(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean tap(SemanticsNode node, String text) {
        List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (shown != null && shown.stream().anyMatch(s -> s.getText().equals(text))) {
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                AccessibilityAction<Function0<Boolean>> click =
                        n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (click != null) {
                    return click.getAction().invoke();
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (tap(child, text)) {
                return true;
            }
        }
        return false;
    }
}
