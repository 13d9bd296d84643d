/*
 * Groups the views of an audio list row under one ConstraintLayout root: the play button, the
 * headline and title texts, a divider, and the download button with its progress bar and state
 * icon. The constructor stores each view as given, with no checks. getRoot always returns that
 * root, whatever layoutVariant holds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui.audio.AudioPlayButtonView;

public final class AudioProgressBinding implements ViewBinding {
  // Which layout this binding was created for; every variant has the same root
  public final int layoutVariant;
  public final ConstraintLayout rootView;
  public final AudioPlayButtonView homeAudioButton;
  public final TextView homeArticleHeadlineText;
  public final View homeArticleImageDivider;
  public final ImageButton homeAudioItemDownload;
  public final ProgressBar homeAudioItemDownloadProgress;
  public final ImageView homeAudioItemDownloadState;
  public final TextView homeAudioItemHeadline;
  public final TextView homeAudioItemTitle;

  /**
   * The trailing layoutVariant is stored but changes nothing else here, and any int is accepted,
   * including negative values.
   */
  public AudioProgressBinding(
      ConstraintLayout rootView,
      AudioPlayButtonView homeAudioButton,
      TextView homeArticleHeadlineText,
      View homeArticleImageDivider,
      ImageButton homeAudioItemDownload,
      ProgressBar homeAudioItemDownloadProgress,
      ImageView homeAudioItemDownloadState,
      TextView homeAudioItemHeadline,
      TextView homeAudioItemTitle,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.homeAudioButton = homeAudioButton;
    this.homeArticleHeadlineText = homeArticleHeadlineText;
    this.homeArticleImageDivider = homeArticleImageDivider;
    this.homeAudioItemDownload = homeAudioItemDownload;
    this.homeAudioItemDownloadProgress = homeAudioItemDownloadProgress;
    this.homeAudioItemDownloadState = homeAudioItemDownloadState;
    this.homeAudioItemHeadline = homeAudioItemHeadline;
    this.homeAudioItemTitle = homeAudioItemTitle;
  }

  @Override
  public View getRoot() {
    // Both branches return rootView, so a variant of 0 and a variant of 3 give the same
    // ConstraintLayout.
    switch (layoutVariant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
