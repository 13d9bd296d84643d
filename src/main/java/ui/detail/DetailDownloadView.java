/*
 * Card view that inflates a title and a download button into itself and can start a file download
 * through the system DownloadManager. The Authorization header is a basic-auth string read from a
 * value built on first use and then kept. After a download is queued,
 * showDownloadStartedNotification shows an info message in the notificationContainer of a
 * MainActivity. The activity field is not set by the constructor, so it must be assigned before
 * that notification method runs. The static read methods expose private getters to other classes
 * in this package.
 */
package ui.detail;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.binding.ButtonTextBinding;

import callbacks.FollowedTopicsCallback;

import com.google.android.material.button.MaterialButton;
import com.prirador.live.MainActivity;
import com.prirador.live.R;
import com.prirador.live.util.helper.NoOpActionCallback;
import com.prirador.live.util.helper.UIHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import model.MessageSeverity;

import app.paywall2.NotificationView;

import qm.m0_2;

public final class DetailDownloadView extends ConstraintLayout implements zm.a_2 {
    public FragmentActivity activity;
    public final ButtonTextBinding binding;
    public final jh.n basicAuthProvider;
    public final Object notificationViewProvider;
    public final Object preferencesProvider;

    public DetailDownloadView(FragmentActivity context) {
        super(context, null, 0);
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        layoutInflaterFrom.inflate(R.layout.view_detail_download, this);
        int i = R.id.detailDownloadButton;
        // Both child views must be present in view_detail_download. i is updated before each
        // lookup, so the error message names whichever ID was not found.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(this, R.id.detailDownloadButton);
        if (materialButton != null) {
            i = R.id.detailDownloadTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.detailDownloadTitle);
            if (textView != null) {
                // The binding is created only once both the button and the title have been found.
                // If either is missing, construction does not complete.
                this.binding = new ButtonTextBinding(this, materialButton, textView);
            } else {
                m0_2.n("Missing required view with ID: ".concat(getResources().getResourceName(i)));
                throw null;
            }
        } else {
            m0_2.n("Missing required view with ID: ".concat(getResources().getResourceName(i)));
            throw null;
        }
        int i2 = 0;
        // Two PreferencesDependencyProvider instances, with indexes 0 and 1, back the two provider
        // fields. Their values are later read through getValue and cast to NotificationView and
        // PreferencesDataSource respectively.
        PreferencesDependencyProvider preferencesDependencyProvider = new PreferencesDependencyProvider(this, i2);
        jh.h lazyThreadSafetyMode = jh.h.SYNCHRONIZED;
        this.notificationViewProvider = jh.a_2.c(lazyThreadSafetyMode, preferencesDependencyProvider);
        this.preferencesProvider = jh.a_2.c(lazyThreadSafetyMode, new PreferencesDependencyProvider(this, 1));
        FollowedTopicsCallback followedTopicsCallback = new FollowedTopicsCallback(this, 23);
        // getBasicAuth casts this value to String, so the callback wrapped here must produce the
        // Authorization header text.
        jh.n basicAuthLazy = new jh.n(followedTopicsCallback);
        this.basicAuthProvider = basicAuthLazy;
        setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
        // The same default_gap dimension is used for all four sides.
        setPadding(getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap), getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap), getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap), getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap));
    }

    /**
     * Static bridge to the private getBasicAuth.
     */
    public static final String readBasicAuth(DetailDownloadView view) {
        return view.getBasicAuth();
    }

    private final String getBasicAuth() {
        return (String) this.basicAuthProvider.getValue();
    }

    private final NotificationView getNotificationView() {
        return (NotificationView) ((jh.g_2) this.notificationViewProvider).getValue();
    }

    private final PreferencesDataSource getPreferencesDataSource() {
        return (PreferencesDataSource) ((jh.g_2) this.preferencesProvider).getValue();
    }

    public static void showDownloadStartedNotification(DetailDownloadView view) {
        NotificationView notificationView = view.getNotificationView();
        // Casts activity to MainActivity and searches its drawer layout for the container. Any
        // other activity type, or a null activity, makes this call fail.
        RelativeLayout relativeLayout = (RelativeLayout) ((DrawerLayout) ((MainActivity) view.activity).getBinding().drawerLayout).findViewById(R.id.notificationContainer);
        String string = view.getResources().getString(R.string.notification_download_started_title);
        notificationView.show(relativeLayout, MessageSeverity.INFO, string, view.getResources().getString(R.string.notification_download_started_detail), new NoOpActionCallback(25));
    }

    /**
     * Returns the web basic-auth string held by the preferences source, which is separate from the
     * value supplied by basicAuthProvider.
     */
    public static String readWebBasicAuth(DetailDownloadView view) {
        return view.getPreferencesDataSource().getWebBasicAuth();
    }

    public final void enqueueDownload(String str, String url) {
        // Network types 3 means mobile (1) plus Wi-Fi (2), and visibility 1 keeps the system
        // notification visible and shows it again on completion. Roaming is refused while metered
        // networks are allowed. str is used both as the visible title and as the file name in the
        // public Downloads folder.
        DownloadManager.Request visibleInDownloadsUi = new DownloadManager.Request(Uri.parse(url)).setAllowedNetworkTypes(3).setTitle(str).addRequestHeader("Authorization", getBasicAuth()).setNotificationVisibility(1).setAllowedOverMetered(true).setAllowedOverRoaming(false).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str);
        // "download" is the DownloadManager system service name. The cast assumes the context
        // supplies that service.
        Object systemService = getContext().getSystemService("download");
        ((DownloadManager) systemService).enqueue(visibleInDownloadsUi);
    }

    public final ButtonTextBinding getBinding() {
        return this.binding;
    }

    @Override
    public ym.a_2 getKoin() {
        // Returns whatever com.bumptech.glide.e.n() yields as the zm.a_2 container.
        return com.bumptech.glide.e.n();
    }
}
