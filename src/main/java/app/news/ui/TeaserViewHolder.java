/*
 * Gives RecyclerView a holder whose item view is the primary view of the passed ModularHolder; the
 * other two arguments are only stored in final fields.
 */
package app.news.ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.article.detail.ArticleLinkViewModel;
import app.core.ModularHolder;

/**
 * ViewHolder of a gallery item. Keeps the gallery view ({@link TeaserGalleryView}), the item binding and the
 * articles ViewModel.
 */
public final class TeaserViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final TeaserGalleryView galleryView;
    @NonNull
    public final ModularHolder binding;
    @NonNull
    public final ArticleLinkViewModel articlesViewModel;

    public TeaserViewHolder(@NonNull TeaserGalleryView galleryView, @NonNull ModularHolder binding,
                            @NonNull ArticleLinkViewModel articlesViewModel) {
        // binding.primary must be a ConstraintLayout or the cast throws ClassCastException, and
        // RecyclerView.ViewHolder rejects a null item view.
        super((ConstraintLayout) binding.primary);
        this.galleryView = galleryView;
        this.binding = binding;
        this.articlesViewModel = articlesViewModel;
    }

}
