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

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.prirador.live.data.models.content.ArticleForWidgetVO;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.repository.WidgetRepository;

/**
 * Job 44: the start enqueues the Glance widget's periodic refresh (UpdateEvnoNiaWorker, every 30 minutes while online
 * and the battery is not low); once a widget is placed and the network is up, WorkManager runs it, and the headlines
 * ArticleAppWidget composes from (WidgetRepository's state) are the backend's five newest articles.
 */
public class GlanceWidgetTest extends ProgramTest {

    /** As on a device: the process runs under the package's name (WorkManager runs work only in that process); the battery is full. */
    static void beforeApplication(Application application) {
        application.getApplicationInfo().processName = application.getPackageName();
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }

    @Test
    public void periodicRefreshLoadsTheWidgetsHeadlines() throws Exception {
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
        // the system reports the network up: the queued refresh's constraints are met
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        run(4);

        // the refresh ran and waits for its next period
        WorkInfo refresh = work.getWorkInfosForUniqueWork("EvnoNiaUpdateWork").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, refresh.getState());
        assertTrue(refresh.getNextScheduleTimeMillis() - due >= 30 * 60 * 1000L);
        List<String> titles = new ArrayList<>();
        for (ArticleForWidgetVO article : KoinJavaComponent.<WidgetRepository>get(WidgetRepository.class).getState().getValue().getArticles()) {
            titles.add(article.getTitle());
        }
        assertEquals(Arrays.asList("Städte fordern Hilfe beim Radwegebau", "Uni Nordhafen baut Rechenzentrum für KI-Forschung",
                "Landtag einigt sich auf Doppelhaushalt", "Windpark Nordkante liefert ersten Strom",
                "Bürgeramt testet Terminvergabe mit KI"), titles);
    }
}
