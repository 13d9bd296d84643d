package search.ui;

import android.content.Context;
import app.search.SearchWordItemView;
import app.repository.ContentRepository;
import app.search.SearchInteractor;
import app.search.SearchState;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.shared.data.local.PreferencesDataSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.koin.java.KoinJavaComponent;

public final class SearchSetup implements SearchPresenter {
    public final PreferencesDataSource preferences;
    public SearchFragment fragment;
    public Job job;
    public final ContentRepository config;
    public final CoroutineScope scope;

    /**
     * Stores config, preferences and a scope on the default dispatcher; fragment and job start null
     * and are not set here.
     */
    public SearchSetup(Context context, ContentRepository config, PreferencesDataSource preferences) {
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

    /**
     * Runs the typed query once the watcher's debounce has passed: under three characters shows the
     * length hint, otherwise stores the query in the search history and shows the spinner while the
     * repository looks up news and topics, whose
     * results reach a SearchResultsPresenter. An empty field or a missing fragment does nothing.
     */
    public void search(String query) {
        SearchFragment fragment = this.fragment;
        if (fragment == null || fragment.getBinding() == null || query.isEmpty()) {
            return;
        }
        if (query.length() < 3) {
            fragment.updateUiState(SearchState.INVALID);
            return;
        }
        KoinJavaComponent.<SearchInteractor>get(SearchInteractor.class).saveSearchItem(query);
        fragment.updateUiState(SearchState.LOADING);
        fragment.setSearching(true);
        if (fragment.getLoadingSpinnerBinding() != null) {
            fragment.getBinding().resultContainer.addView(fragment.getLoadingSpinnerBinding().getRoot());
        }
        SearchResultsPresenter results = new SearchResultsPresenter(this);
        if (job != null) {
            job.cancel(null);
        }
        job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (launched, continuation) -> config.searchNewsAndTopics(1, query, results, results, continuation));
    }
}
