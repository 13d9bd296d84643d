/*
 * Base RecyclerView view holder that answers getKoin with the global Koin container, so subclasses
 * can resolve dependencies from GlobalContext.
 */
package app.articles.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.di4.KoinProvider;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements KoinProvider {
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
