package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;

/**
 * Binding for the gallery teaser (view_teaser_gallery), inflated into the TeaserGalleryView itself.
 */
public final class ViewTeaserGalleryBinding implements ViewBinding {
  public final ViewGroup rootView;
  public final RecyclerView teaserGallerySlider;

  private ViewTeaserGalleryBinding(ViewGroup rootView, RecyclerView teaserGallerySlider) {
    this.rootView = rootView;
    this.teaserGallerySlider = teaserGallerySlider;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is inflated into parent, which becomes the root. */
  public static ViewTeaserGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.view_teaser_gallery, parent, true);
    return new ViewTeaserGalleryBinding((ViewGroup) parent,
        parent.findViewById(R.id.teaserGallerySlider));
  }
}
