/*
 * Inflates the n-in-1 teaser layout directly into an existing parent and records that parent
 * together with four of its children. Because the parent itself is the root, inflate has no
 * separate root to cast or attach, and getRoot returns the parent. The four child lookups run on
 * the parent after inflation and are not checked, so an id absent from the layout leaves its field
 * null.
 */
package com.prirador.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;

/**
 * Binding for the n-in-1 teaser card (view_teaser_n_in1), inflated into the TeaserNin1CardView itself.
 */
public final class ViewTeaserNIn1Binding implements ViewBinding {
  public final ViewGroup rootView;
  public final View separatorBottom;
  public final View separatorTop;
  public final LinearLayout teaserNin1Container;
  public final TextView teaserNin1Headline;

  private ViewTeaserNIn1Binding(ViewGroup rootView, View separatorBottom, View separatorTop, LinearLayout teaserNin1Container, TextView teaserNin1Headline) {
    this.rootView = rootView;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.teaserNin1Container = teaserNin1Container;
    this.teaserNin1Headline = teaserNin1Headline;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is inflated into parent, which becomes the root. */
  public static ViewTeaserNIn1Binding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Attaching at inflation merges the layout's children into parent, so the lookups that follow
    // search parent's subtree.
    inflater.inflate(R.layout.view_teaser_n_in1, parent, true);
    // If inflate is called twice on the same parent, parent holds two copies of the layout, and
    // each lookup returns the first matching view in its tree.
    return new ViewTeaserNIn1Binding((ViewGroup) parent,
        parent.findViewById(R.id.separatorBottom),
        parent.findViewById(R.id.separatorTop),
        parent.findViewById(R.id.teaserNin1Container),
        parent.findViewById(R.id.teaserNin1Headline));
  }
}
