package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import app.repository.TrackingLogStore;

import com.prirador.live.R;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Six taps on the drawer's signing line ask for the PIN; the PIN of the backend's ownfig secrets opens the
 * developer settings, which show the app on its custom stage (the local backend); a wrong PIN opens nothing.
 */
public class DevSettingsTest extends ProgramTest {
    @Test
    public void theBackendsPinOpensTheDeveloperSettings() throws Exception {
        enterPin(activity, "0000");
        Activity devSettings = SettingsScreens.openStarted(activity);
        assertTrue(((CompoundButton) devSettings.findViewById(R.id.custom)).isChecked());
    }

    /** A wrong PIN closes the dialog with the "PIN ist falsch." notice and opens no developer settings. */
    @Test
    public void aWrongPinOpensNothing() throws Exception {
        Dialog pin = enterPin(activity, "1234");
        assertFalse(pin.isShowing());
        assertEquals("PIN ist falsch.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The PIN dialog shows its buttons' words and its field's hint, the field drawn in its window above both buttons. */
    @Test
    public void pinDialogShowsItsWords() throws Exception {
        Dialog pin = openPin(activity);
        run(1);
        View window = pin.getWindow().getDecorView();
        List<String> texts = ProgramStart.textsOf(window);
        assertTrue(texts.toString(), texts.containsAll(List.of("Abbrechen", "OK")));
        assertEquals("PIN eingeben", String.valueOf(((EditText) pin.findViewById(R.id.pinDialogTextInput)).getHint()));
        Rect field = drawnIn(window, pin.findViewById(R.id.pinDialogTextInput));
        for (int button : new int[] {R.id.pinDialogBtnNegative, R.id.pinDialogBtnPositive}) {
            Rect drawn = drawnIn(window, pin.findViewById(button));
            assertTrue(field + " above " + drawn, field.bottom <= drawn.top);
        }
    }

    /** The tracking log's filter hides the events it doesn't name; its clear icon lists them all again. */
    @Test
    @SuppressWarnings("unchecked")
    public void clearingTheTrackingLogFilterListsAllEvents() throws Exception {
        TrackingLogStore log = KoinJavaComponent.get(TrackingLogStore.class);
        log.addEvent("page.display", Map.of());
        log.addEvent("click.action", Map.of());
        enterPin(activity, "0000");
        Activity devSettings = SettingsScreens.openStarted(activity);
        devSettings.findViewById(R.id.trackingLogsButton).performClick();
        View window = SettingsScreens.openStarted(devSettings).getWindow().getDecorView();
        SemanticsNode filter = ComposeTaps.clickables(window).stream()
                .filter(n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())).findFirst().get();
        ((kotlin.jvm.functions.Function1<AnnotatedString, Boolean>) filter.getConfig().get(SemanticsActions.INSTANCE.getSetText())
                .getAction()).invoke(new AnnotatedString("page.display", List.of(), List.of()));
        run(1);
        assertFalse(ProgramStart.textsOf(window).toString().contains("click.action"));
        // the clear icon: the clickable inside the filter field
        ComposeTaps.tap(ComposeTaps.clickables(window).stream()
                .filter(n -> inside(n, filter.getId())).findFirst().get());
        run(1);
        assertTrue(ProgramStart.textsOf(window).toString(), ProgramStart.textsOf(window).toString().contains("click.action"));
    }

    private static boolean inside(SemanticsNode node, int ancestor) {
        for (SemanticsNode n = node.getParent(); n != null; n = n.getParent()) {
            if (n.getId() == ancestor) return true;
        }
        return false;
    }

    /** The view's bounds in its window, which must hold them, and not be empty. */
    private static Rect drawnIn(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(bounds + " in " + window.getWidth() + "x" + window.getHeight(), !bounds.isEmpty() && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(bounds));
        return bounds;
    }

    /** Drawer, six taps on its signing line, this PIN entered: the PIN dialog (AdDashboardTest's way in too). */
    static Dialog enterPin(Activity main, String entered) throws Exception {
        Dialog pin = openPin(main);
        ((EditText) pin.findViewById(R.id.pinDialogTextInput)).setText(entered);
        pin.findViewById(R.id.pinDialogBtnPositive).performClick();
        run(1);
        return pin;
    }

    /** Drawer, six taps on its signing line: the PIN dialog. */
    private static Dialog openPin(Activity main) throws Exception {
        SettingsScreens.openDrawer(main);
        for (int i = 0; i < 6; i++) {
            ComposeTaps.click(main.getWindow().getDecorView(), "App-Version");
        }
        return ShadowDialog.getLatestDialog();
    }
}
