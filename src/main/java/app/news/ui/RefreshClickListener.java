package app.news.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.RefreshView;

/**
 * Tap on a ressort's "new content" view: the view hides itself from the list and the ressort is
 * shown again from its freshly cached items, as the newsticker's refresh view does.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final RessortArticlesFragment fragment;

    public RefreshClickListener(RessortArticlesFragment ressortArticlesFragment) {
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void onClick(View view) {
        ((RefreshView) view).stopRefreshing((RecyclerView) this.fragment.getBinding().secondary);
        this.fragment.getContentViewModel().refreshArticles();
    }
}
