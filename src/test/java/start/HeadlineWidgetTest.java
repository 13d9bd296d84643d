package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The classic widget (the manifest's HbWidget receiver), on the system's update broadcast, loads the headlines
 * and hands its list to WidgetRemoteViewService, whose rows show the backend's five newest articles; with the backend
 * unreachable the failed load leaves the widget as it is, with no list and no rows.
 */
public class HeadlineWidgetTest extends ProgramTest {

    @Test
    public void updatedWidgetListsTheNewestHeadlines() throws Exception {
        update();
        assertEquals(Arrays.asList("Städte fordern Hilfe beim Radwegebau", "Uni Nordhafen baut Rechenzentrum für KI-Forschung",
                "Landtag einigt sich auf Doppelhaushalt", "Windpark Nordkante liefert ersten Strom",
                "Bürgeramt testet Terminvergabe mit KI"), rows());
    }

    @Test
    public void unreachableBackendLeavesTheWidgetWithoutList() throws Exception {
        backend.close();
        update();
        assertNull(shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(7));
        assertEquals(List.of(), rows());
    }

    private static void update() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = new ComponentName(app, "com.prirador.live.widget.HbWidget");
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        run(3);
    }

    /** The launcher binds the service the widget's list names and asks its factory for the rows. */
    private static List<String> rows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent list = new Intent().setClassName(app, "com.prirador.live.widget.WidgetRemoteViewService");
        RemoteViewsService service = (RemoteViewsService) Robolectric.buildService(
                Class.forName("com.prirador.live.widget.WidgetRemoteViewService").asSubclass(RemoteViewsService.class), list)
                .create().get();
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(list);
        rows.onCreate();
        rows.onDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((TextView) rows.getViewAt(i).apply(app, new FrameLayout(app))).getText().toString());
        }
        return titles;
    }
}
