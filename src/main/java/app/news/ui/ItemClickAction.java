package app.news.ui;

import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The finance teaser's overview link of a ressort page: opens the overview URL in the web view,
 * titled with the topic, as a stock item does.
 */
public final class ItemClickAction implements Function2<String, String, Unit> {
    public final RessortArticlesFragment fragment;
    public final RecyclerView recyclerView;

    public ItemClickAction(RessortArticlesFragment ressortArticlesFragment, RecyclerView recyclerView) {
        this.fragment = ressortArticlesFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public Unit invoke(String topic, String url) {
        this.fragment.getNavigationLazy().getValue().navigateToWebView(ViewKt.findNavController(this.recyclerView), topic, url);
        return Unit.INSTANCE;
    }
}
