package start;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (tools/start.sh): the program under Robolectric from the manifest's PriradorApplication and
 * the launcher MainActivity, against the local backend; writes a screenshot of the window and prints the texts on it.
 * Not a test: surefire runs it only when named (-Dtest=ProgramStart).
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi", shadows = ServiceBinding.class)
public class ProgramStart {

    private static BackendServer backend;

    /** Before Application.onCreate (StartRunner): the backend runs and the app's setting points at it. */
    static void beforeApplication(Application application) throws IOException {
        backend = BackendServer.start(Integer.getInteger("backend.port", 8089));
        LocalBackend.pointAppAt(application, backend.port());
    }

    @Test
    public void start() throws Exception {
        try (BackendServer running = backend) {
            // Frames follow the clock that the loop below advances, as on a device; left to itself Robolectric's
            // choreographer would run the next frame at once, so a running animation (the loading screen) never idles.
            ShadowChoreographer.setPaused(true);
            if (Boolean.getBoolean("start.log")) {
                ShadowLog.stream = System.out; // -Dstart.log=true: the program's log (android.util.Log, Timber) too
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup().get();
            for (int i = 0; i < Integer.getInteger("start.seconds", 5) * 10; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("start.png", "start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
            System.out.println("Texts on screen:");
            for (String text : textsOf(root)) {
                System.out.println("  " + text);
            }
        }
    }

    /** The texts of the visible views and of the Compose content under root. */
    static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString part : text) {
                texts.add(part.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
