package search.ui;

import android.content.Context;
import app.search.SearchWordItemView;
import cache.ArticleCacheStore;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.shared.data.local.PreferencesDataSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class SearchSetup implements SearchPresenter {
    public final PreferencesDataSource preferences;
    public SearchFragment fragment;
    public Job job;
    public final ArticleCacheStore config;
    public final CoroutineScope scope;

    /**
     * Stores config, preferences and a scope on the default dispatcher; fragment and job start null
     * and are not set here.
     */
    public SearchSetup(Context context, ArticleCacheStore config, PreferencesDataSource preferences) {
        CoroutineDispatcher main = Dispatchers.getDefault();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

        this.config = config;
        this.preferences = preferences;
        this.scope = scope;
    }

    /**
     * The word goes into the search field, which searches it as typed text does. Nothing happens
     * while no fragment is held.
     */
    @Override
    public void searchTopic(String topic) {
        if (fragment != null && fragment.getBinding() != null) {
            fragment.getBinding().inputSearch.setText(topic);
        }
    }

    /**
     * Drops the first stored copy of the row's word from the "/"-joined history, then the row.
     */
    @Override
    public void removeSearchValue(SearchWordItemView view) {
        String stored = preferences.getSearchItems();
        if (stored != null) {
            List<String> items = new ArrayList<>(Arrays.asList(stored.split("/")));
            items.remove(view.getBinding().word.getText().toString());
            if (items.isEmpty()) {
                preferences.clearSearchItems();
            } else {
                preferences.setSearchItems(String.join("/", items));
            }
        }
        if (fragment != null && fragment.getBinding() != null) {
            fragment.getBinding().resultContainer.removeView(view);
        }
    }
}
