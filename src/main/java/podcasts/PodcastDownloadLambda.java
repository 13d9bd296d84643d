package podcasts;

import androidx.fragment.app.FragmentActivity;

import com.prirador.live.data.models.helpscout.PodcastUiVO;

import helpers.MiscHelpers;

import jh.g_2;
import jh.z_2;

import podcast.ui.PodcastsRefreshScheduler;
import podcast.ui.SearchViewModel;

import zh.l;

/**
 * Single-argument callbacks of {@link LatestPodcastsFragment}.
 *
 * <p>The {@code kind} int selects the body:
 * <ul>
 *   <li><b>0</b>: shows the download error dialog and logs the error.</li>
 *   <li><b>1</b>: asks the controller's store for the podcast's download status.</li>
 *   <li><b>2</b>: submits the text to the search view model.</li>
 * </ul>
 */
public final class PodcastDownloadLambda implements l {

    public final int kind;
    public final LatestPodcastsFragment fragment;

    public PodcastDownloadLambda(LatestPodcastsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Throwable th = (Throwable) obj;
                // A null throwable throws NullPointerException before the dialog or the log line.
                th.getClass();
                FragmentActivity activity = this.fragment.getActivity();
                // A fragment not attached to an activity gets no dialog, but the error is still
                // logged.
                if (activity != null) {
                    // The dialog is built on the UI thread; runOnUiThread runs it at once if
                    // already there.
                    activity.runOnUiThread(new PodcastErrorDialogRunnable(activity, 0));
                }
                // Logged whether or not the dialog was shown.
                wn.e.a.e(
                    MiscHelpers.messageWithCause("Podcast download error: ", th));
                return z_2.a;
            }
            case 1: {
                PodcastUiVO podcast = (PodcastUiVO) obj;
                podcast.getClass();
                PodcastsRefreshScheduler manager =
                    (PodcastsRefreshScheduler) this.fragment.getController();
                manager.getClass();
                // Unlike the other kinds, returns the store's status value instead of z_2.a.
                return manager.store.getDownloadStatus(podcast);
            }
            // Kind 2 and any other value submit the query.
            case 2:
            default: {
                String query = (String) obj;
                query.getClass();
                SearchViewModel searchViewModel =
                    (SearchViewModel) ((g_2) this.fragment.searchViewModel).getValue();
                searchViewModel.submitQuery(query);
                return z_2.a;
            }
        }
    }
}
