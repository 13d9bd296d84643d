package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.ListView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;

/**
 * The start enqueues the Glance widget's periodic refresh (UpdateEvnoNiaWorker, every 30 minutes while online
 * and the battery is not low); once a widget is placed and the network is up, WorkManager runs it, and the widget's rows
 * show the backend's five newest articles; tapping a row runs OpenArticleAction, which opens the article in MainActivity.
 * (Its mistake case, in its own JVM as WorkManager sets itself up once a JVM: GlanceWidgetOfflineTest.)
 */
public class GlanceWidgetTest extends ProgramTest {

    /** As on a device: the battery is full. */
    static void beforeApplication(Application application) {
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }

    @Test
    public void periodicRefreshShowsTheHeadlinesAndATapOpensTheArticle() throws Exception {
        View widget = placeAndRefresh();
        assertTrue(ProgramStart.textsOf(widget).toString(), ProgramStart.textsOf(widget).containsAll(Arrays.asList(
                "+++ Städte fordern Hilfe beim Radwegebau +++", "+++ Uni Nordhafen baut Rechenzentrum für KI-Forschung +++",
                "+++ Landtag einigt sich auf Doppelhaushalt +++", "+++ Windpark Nordkante liefert ersten Strom +++",
                "Bürgeramt testet Terminvergabe mit KI")));

        // the user taps the third row: its click goes through Glance's trampoline to OpenArticleAction
        find(((ListView) find(widget, v -> v instanceof ListView)).getChildAt(2), View::hasOnClickListeners).performClick();
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        run(2);
        // OpenArticleAction started MainActivity with the article's link; the running MainActivity gets it
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getComponentName(), article.getComponent());
        main.pause().newIntent(article).resume();
        run(3);
        assertTrue(texts().toString(), texts().contains(
                "Der Landtag hat am Donnerstagabend den Doppelhaushalt beschlossen. Insgesamt umfasst er knapp 42 Milliarden Euro."));
    }

    /** The user places the widget, the network comes up, the queued refresh runs; the widget as the launcher lays it out. */
    static View placeAndRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the broadcast below names the Glance receiver, which on a device alone gets it (Robolectric hands it to each
        // receiver of the action, the classic widget too)
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver().getClass().getName().endsWith("HbWidget")) {
                app.unregisterReceiver(receiver.getBroadcastReceiver());
            }
        }
        // the user places the widget: the launcher binds it and the system sends the receiver its first update
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, "evnonia.ArticleAppWidgetReceiver");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(9, info.provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {9}));
        run(2);
        WorkManager work = WorkManager.getInstance(app);
        long due = work.getWorkInfosForUniqueWork("EvnoNiaUpdateWork").get().get(0).getNextScheduleTimeMillis();
        // the system reports the Wi-Fi up: the queued refresh's constraints are met
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        run(4);

        // the refresh ran and waits for its next period
        WorkInfo refresh = work.getWorkInfosForUniqueWork("EvnoNiaUpdateWork").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, refresh.getState());
        assertTrue(refresh.getNextScheduleTimeMillis() - due >= 30 * 60 * 1000L);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(9);
        widget.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 800, 1600);
        return widget;
    }
}
