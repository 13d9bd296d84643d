/*
 * Routes clicks from many unrelated views through one listener class. The kind given at
 * construction picks a case in onClick, which casts target and payload to the types that case
 * expects and forwards the click. A wrong pairing throws ClassCastException when the view is
 * clicked, not at construction. Cases hand data to adapter callbacks, update the search screen and
 * its stored words, or call static helpers with the clicked view. PodcastDownloadsAdapter builds
 * kind 0 with itself as target and the row's PodcastUiVO as payload. Any kind without its own case
 * (0 to 8) starts audio playback.
 */
package podcast.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mibefen.sdk.configuration.dashboard.ui.DashboardActivity;
import com.google.android.gms.internal.ads.f00;
import com.google.android.material.snackbar.Snackbar;
import com.prirador.live.data.models.content.PodcastSeriesVO;
import com.prirador.live.data.models.content.StockItemVO;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.live.util.controller.audio.Audio;
import com.prirador.live.util.extensions.ViewExtensionsKt;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.sourcepoint.cmplibrary.core.layout.model.ActionButton;
import com.sourcepoint.cmplibrary.core.layout.model.ActionButtonKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.actions.ActionDispatcher;
import app.analytics.PianoAnalytics;
import app.news.ui.TeaserGalleryView;
import app.search.SearchWordItemView;
import search.ui.SearchPresenter;
import search.ui.SearchSetup;
import p.haeg.adnetwork.o9_2;
import ui.detail.DetailAudioView;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 8 have their own case, and every other value goes to the
     * default playback case.
     */
    public final int kind;
    public final Object target;
    /**
     * Cast according to kind, for example to PodcastUiVO for kind 0 or to the query String for
     * kind 4.
     */
    public final Object payload;

    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target     = target;
        this.payload    = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // kind selects which target/payload pair this listener serves
        switch (kind) {
            case 0:
                PodcastDownloadsAdapter adapter = (PodcastDownloadsAdapter) target;
                PodcastUiVO mItem = (PodcastUiVO) payload;
                ActionDispatcher api = adapter.host;
                // Only the episode's guid reaches the host dispatcher, not the whole item.
                api.invoke(mItem.getGuid());
                return;
            case 1:
                PodcastSeriesAdapter adapter2 = (PodcastSeriesAdapter) target;
                PodcastSeriesVO podcastSeries = (PodcastSeriesVO) payload;
                adapter2.itemClickHandler.invoke(podcastSeries);
                return;
            case 2:
                ActionButtonKt.a((zh.l) target, (ActionButton) payload, view);
                return;
            case 3:
                Snackbar.a((Snackbar) target, (View.OnClickListener) payload, view);
                return;
            case 4:
                SearchFragment fragment = (SearchFragment) target;
                // The query is stored on the fragment before the text field is set, so both hold
                // the same string.
                fragment.searchQuery = (String) payload;
                f00 binding = fragment.binding;
                // These getClass calls only force a NullPointerException when the binding is null.
                binding.getClass();
                ((EditText) binding.g).setText((String) payload);

                f00 binding2 = fragment.binding;
                binding2.getClass();
                ((EditText) binding2.g).clearFocus();
                f00 binding3 = fragment.binding;
                binding3.getClass();
                // The same EditText is filled, then unfocused, then has the keyboard hidden.
                ViewExtensionsKt.hideKeyboard((EditText) binding3.g);
                PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
                fragment.requireContext().getClass();
                fragment.searchQuery.getClass();
                return;
            case 5:
                fragment = (SearchFragment) target;
                SearchWordItemView word = (SearchWordItemView) payload;
                SearchPresenter presenter = fragment.getPresenter();
                String s = word.getBinding().wordText.getText().toString();
                SearchSetup setup = (SearchSetup) presenter;

                PreferencesDataSource preferences = setup.preferences;
                s.getClass();
                // A null stored value leaves split null, so preferences stay as they were, but the
                // word's row is still removed below.
                String searchWords = setup.preferences.getSearchItems();
                // stored search words are kept as one "/"-separated string
                List split = null;
                if (searchWords != null) {
                    String[] elements = new String[]{"/"};
                    split = ok.p_2.C0(searchWords, elements, 6);
                }
                if (split != null) {
                    Collection words = split;
                    // The removal runs on this ArrayList copy of the split result.
                    split = new ArrayList(words);
                }
                if (split != null) {
                    List words = split;
                    // List.remove drops only the first equal entry. If the split gives [news,
                    // sport, news] and the word is news, the list left is [sport, news].
                    words.remove(s);
                    if (words.isEmpty()) {
                        // An emptied list clears the stored items instead of saving an empty
                        // joined string.
                        preferences.clearSearchItems();
                    } else {
                        String joined = kh.v_2.u0(words, "/", null, null, null, 62);
                        preferences.setSearchItems(joined);
                    }
                }

                f00 binding4 = fragment.binding;
                binding4.getClass();
                ((LinearLayout) binding4.j_2).removeView(word);
                return;
            case 6:
                zh.l callback6 = (zh.l) target;
                StockItemVO data6 = (StockItemVO) payload;
                callback6.invoke(data6);
                return;
            case 7:
                TeaserGalleryView gallery = (TeaserGalleryView) target;
                TeaserArticleVO teaser = (TeaserArticleVO) payload;
                zh.l callback7 = gallery.getOnItemClickedListener();
                // With no listener set, a teaser click is ignored.
                if (callback7 != null) {
                    callback7.invoke(teaser);
                }
                return;
            case 8:
                DashboardActivity.a((DashboardActivity) target, (o9_2) payload, view);
                return;
            default:
                DetailAudioView.startPlayback((DetailAudioView) target, (Audio.Podcast) payload);
                return;
        }
    }
}
