package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import stubs.backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test runs the program as tools/start.sh does (MainActivity under StartRunner against
 * the local backend). Each test class gets a fresh JVM (surefire); the tests of one class share it, so what a process
 * would drop is reset after each: Koin's global
 * context, the services that binding created, and the process lifecycle, which otherwise hands the next Application ON_START before it starts Koin;
 * what the app's Kotlin objects (DeeplinkHelper, UIHelper) injected from Koin, AppCompat's night mode and the
 * animation clock's last time.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi", shadows = ServiceBinding.class)
public abstract class ProgramTest {
    protected static BackendServer backend;
    protected Activity activity;
    /** MainActivity's lifecycle as the system drives it. */
    protected ActivityController<? extends Activity> main;

    /**
     * Before the program's Application.onCreate (StartRunner): the backend runs and the app's setting points at it, as
     * an earlier run left them, so the clients built at start take it. A subclass's own beforeApplication runs after
     * this one and may give the backend its data.
     */
    static void beforeApplication(Application application) throws IOException {
        backend = BackendServer.start(0);
        LocalBackend.pointAppAt(application, backend.port());
    }

    @Before
    public void startProgram() throws Exception {
        ShadowChoreographer.setPaused(true);
        // a frame or a run Compose asked for in an earlier test of this JVM never comes: let its dispatcher ask again
        Object compose = androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain().get(kotlin.coroutines.ContinuationInterceptor.Key);
        for (String asked : List.of("scheduledFrameDispatch", "scheduledTrampolineDispatch")) {
            ReflectionHelpers.setField(compose, asked, false);
        }
        main = Robolectric.buildActivity(Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup();
        activity = main.get();
        run(5);
    }

    @After
    public void stopProgram() throws Exception {
        backend.close();
        ServiceBinding.destroyServices();
        GlobalContext.INSTANCE.stopKoin();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        for (String object : List.of("com.prirador.live.util.helper.DeeplinkHelper", "com.prirador.live.util.helper.UIHelper")) {
            Class<?> type = Class.forName(object);
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName().replace("$delegate", "");
                if (!name.equals(field.getName())) {
                    Class<?> injected = type.getDeclaredMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1)).getReturnType();
                    Object lazy = ReflectionHelpers.getStaticField(field);
                    ReflectionHelpers.setField(lazy, "initializer", (Function0<Object>) () -> KoinJavaComponent.get(injected));
                    ReflectionHelpers.setField(lazy, "_value", UNINITIALIZED_VALUE.INSTANCE);
                }
            }
        }
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // the animation clock never goes back: the next test's clock starts lower, and its scrolls would stand still
        ((ThreadLocal<?>) ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState")).remove();
    }

    /** Scrolls the list to its last item and lets it lay that out. */
    protected static <L extends androidx.recyclerview.widget.RecyclerView> L scrollToEnd(L list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        run(1);
        return list;
    }

    /** Lets the program run for this many seconds of its clock (and of real time, for its network threads). */
    protected static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    protected List<String> texts() {
        return ProgramStart.textsOf(activity.getWindow().getDecorView());
    }

    /** Clicks the view (or Compose element) that shows this text, or its nearest clickable parent, as a tap does. */
    protected void click(String text) {
        Predicate<View> showsText = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
        View view = find(activity.getWindow().getDecorView(), v -> v.isShown() && showsText.test(v));
        if (view == null) { // a bar that the program brings back in an animation after the next layout
            view = find(activity.getWindow().getDecorView(), v -> v.getVisibility() == View.VISIBLE && showsText.test(v));
        }
        if (view == null && ComposeTaps.click(activity.getWindow().getDecorView(), text)) {
            return;
        }
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in " + texts());
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view under root (root too) that passes the test. */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity the program started that passes the test (it passes over those before it), or null. */
    static Intent nextStarted(Predicate<Intent> test) {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (test.test(started)) {
                return started;
            }
        }
        return null;
    }

    /** Draws the window for 2 s as the display would, so that drawer slides (computeScroll) run to their end. */
    static void drawFrames(View root) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** Builds the activity an intent names, as the system would start it, and lets it run 1 s. */
    static Activity open(Intent intent) throws Exception {
        Activity opened = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        run(1);
        return opened;
    }
}
