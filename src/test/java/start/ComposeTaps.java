package start;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

/** Taps Compose elements: the one that shows a text (its nearest clickable node; ProgramTest.click's way into Compose),
 *  or those that show none (icon buttons, images): the clickable nodes under a view, in layout order. */
final class ComposeTaps {
    private ComposeTaps() {
    }

    static List<SemanticsNode> clickables(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        for (SemanticsNode node : nodes(view)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                out.add(node);
            }
        }
        return out;
    }

    /** The words of the Compose nodes under a view that show no text (an icon's content description), in layout order. */
    static List<String> descriptions(View view) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(view)) {
            out.addAll(node.getConfig().getOrElse(SemanticsProperties.INSTANCE.getContentDescription(), () -> List.of()));
        }
        return out;
    }

    static boolean click(View view, String text) {
        for (SemanticsNode node : nodes(view)) {
            if (shows(node, text)) {
                for (SemanticsNode n = node; n != null; n = n.getParent()) {
                    if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                        tap(n);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Where the first element that shows this text is drawn, in window coordinates (empty where it is cut off), or null. */
    static RectF bounds(View view, String text) {
        for (SemanticsNode node : nodes(view)) {
            if (shows(node, text)) {
                Rect drawn = node.getBoundsInWindow();
                return new RectF(drawn.getLeft(), drawn.getTop(), drawn.getRight(), drawn.getBottom());
            }
        }
        return null;
    }

    private static boolean shows(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        return texts != null && texts.stream().anyMatch(t -> t.getText().equals(text));
    }

    @SuppressWarnings("unchecked")
    static void tap(SemanticsNode node) {
        ((kotlin.jvm.functions.Function0<Boolean>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
    }

    /** Every Compose node under the visible views of a view tree, in layout order. */
    private static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }
}
