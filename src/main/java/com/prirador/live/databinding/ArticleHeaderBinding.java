/*
 * Wraps an already inflated article header view and looks up its fourteen child views by id once,
 * in the constructor. Unlike the checked bindings, nothing here verifies the lookups: findViewById
 * returns null for an id that is absent, so any field may be null. Callers must allow for that,
 * for example with a header layout that has no metering notification.
 */
package com.prirador.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for the article header (article_header); the article adapters bind it to the header item's view.
 */
public final class ArticleHeaderBinding implements ViewBinding {
  /**
   * Kept as a plain View, so the header root can be of any view type.
   */
  public final View rootView;
  public final ImageView articleImage;
  public final FrameLayout articleImageContainer;
  public final TextView articleImageCredit;
  public final HbComposeView articleImageDescription;
  public final ImageView articleImageHighResoultion;
  public final TextView articlePreview;
  public final TextView articlePublishDate;
  public final TextView articleSource;
  public final HbComposeView articleSubtitle;
  public final HbComposeView articleTextToSpeechButton;
  public final TextView articleTitle;
  public final TextView authors;
  public final View authorsTopSpacing;
  public final HbComposeView meteringNotification;

  /**
   * Each assignment is an unchecked findViewById; a view of the wrong type for its field throws
   * ClassCastException here.
   */
  private ArticleHeaderBinding(View rootView) {
    this.rootView = rootView;
    this.articleImage = rootView.findViewById(R.id.articleImage);
    this.articleImageContainer = rootView.findViewById(R.id.articleImageContainer);
    this.articleImageCredit = rootView.findViewById(R.id.articleImageCredit);
    this.articleImageDescription = rootView.findViewById(R.id.articleImageDescription);
    this.articleImageHighResoultion = rootView.findViewById(R.id.articleImageHighResoultion);
    this.articlePreview = rootView.findViewById(R.id.articlePreview);
    this.articlePublishDate = rootView.findViewById(R.id.articlePublishDate);
    this.articleSource = rootView.findViewById(R.id.articleSource);
    this.articleSubtitle = rootView.findViewById(R.id.articleSubtitle);
    this.articleTextToSpeechButton = rootView.findViewById(R.id.articleTextToSpeechButton);
    this.articleTitle = rootView.findViewById(R.id.articleTitle);
    this.authors = rootView.findViewById(R.id.authors);
    this.authorsTopSpacing = rootView.findViewById(R.id.authorsTopSpacing);
    this.meteringNotification = rootView.findViewById(R.id.meteringNotification);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The only way to build a binding; no inflate is offered, so the caller supplies the inflated
   * header.
   */
  public static ArticleHeaderBinding bind(View rootView) {
    return new ArticleHeaderBinding(rootView);
  }
}
