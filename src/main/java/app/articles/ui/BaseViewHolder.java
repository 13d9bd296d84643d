package app.articles.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.di4.KoinProvider;
import app.state2.DiContainer;

/**
 * Every holder in this hierarchy resolves dependencies through the same container returned by
 * getKoin.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements KoinProvider {
    @Override
    public final DiContainer getKoin() {
        return com.bumptech.glide.e.n();
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
