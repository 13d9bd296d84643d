/*
 * Inflates the gallery layout straight into a given parent and reads its slider and title back
 * from that parent. The parent itself becomes the binding's root, so the binding describes the
 * parent's content rather than a separate view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;

/**
 * Binding for the gallery teaser (view_teaser_gallery), inflated into the TeaserGalleryView itself.
 */
public final class ViewTeaserGalleryBinding implements ViewBinding {
  public final ViewGroup rootView;
  public final RecyclerView teaserGallerySlider;
  public final TextView teaserGalleryTitle;

  private ViewTeaserGalleryBinding(ViewGroup rootView, RecyclerView teaserGallerySlider, TextView teaserGalleryTitle) {
    this.rootView = rootView;
    this.teaserGallerySlider = teaserGallerySlider;
    this.teaserGalleryTitle = teaserGalleryTitle;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is inflated into parent, which becomes the root. */
  public static ViewTeaserGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing true attaches the inflated views to parent, so the findViewById calls search parent.
    // Unlike the bind methods, a missing id leaves a null field here instead of throwing.
    inflater.inflate(R.layout.view_teaser_gallery, parent, true);
    return new ViewTeaserGalleryBinding((ViewGroup) parent,
        parent.findViewById(R.id.teaserGallerySlider),
        parent.findViewById(R.id.teaserGalleryTitle));
  }
}
