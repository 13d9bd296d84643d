/*
 * Abstract RecyclerView.ViewHolder base for the article row holders, adding no members.
 */
package app.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseArticleViewHolder extends RecyclerView.ViewHolder {
    public BaseArticleViewHolder(View view) {
        super(view);
    }
}
