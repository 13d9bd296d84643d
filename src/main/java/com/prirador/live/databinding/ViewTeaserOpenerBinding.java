package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for the opener teaser (view_teaser_opener), inflated into the TeaserOpenerView itself; the article fields are the opener views.
 */
public final class ViewTeaserOpenerBinding implements ViewBinding {
  public final ViewGroup rootView;
  /** The opener view itself: the whole teaser is the article's click target. */
  public final View articleContainer;
  public final ImageView articleImage;
  public final TextView articleTitle;
  public final HbComposeView articleSubtitle;
  public final TextView articleDate;
  public final TextView articlePreview;

  private ViewTeaserOpenerBinding(ViewGroup rootView, ImageView articleImage, TextView articleTitle, HbComposeView articleSubtitle, TextView articleDate, TextView articlePreview) {
    this.rootView = rootView;
    this.articleContainer = rootView;
    this.articleImage = articleImage;
    this.articleTitle = articleTitle;
    this.articleSubtitle = articleSubtitle;
    this.articleDate = articleDate;
    this.articlePreview = articlePreview;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is inflated into parent, which becomes the root. */
  public static ViewTeaserOpenerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.view_teaser_opener, parent, true);
    return new ViewTeaserOpenerBinding((ViewGroup) parent,
        parent.findViewById(R.id.openerImage),
        parent.findViewById(R.id.openerTitle),
        parent.findViewById(R.id.openerSubtitle),
        parent.findViewById(R.id.openerarticlePublicationDate),
        parent.findViewById(R.id.openerPreview));
  }
}
