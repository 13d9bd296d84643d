/*
 * Holds the views of one episode row in final fields set by the constructor; getRoot returns the
 * row's ConstraintLayout for code that handles any ViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui.audio.AudioPlayButtonView;

/**
 * Binding for view_podcast_episode_item, one episode row, as PodcastEpisodesAdapter hands the views
 * in.
 */
public final class PodcastEpisodeItemBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final AudioPlayButtonView audioPlayButton;
  public final TextView authors;
  public final View bottomSpacer;
  public final ImageButton downloadButton;
  public final ProgressBar downloadProgressBar;
  public final TextView subtitle;
  public final TextView title;

  /**
   * Arguments are stored unchecked, so a null stays null. authors, subtitle and title are all
   * TextView, so only the caller keeps their order right: swapping two of them compiles and binds
   * the names to the wrong views.
   */
  public PodcastEpisodeItemBinding(ConstraintLayout root, AudioPlayButtonView audioPlayButton, TextView authors,
      View bottomSpacer, ImageButton downloadButton, ProgressBar downloadProgressBar, TextView subtitle, TextView title) {
    this.root = root;
    this.audioPlayButton = audioPlayButton;
    this.authors = authors;
    this.bottomSpacer = bottomSpacer;
    this.downloadButton = downloadButton;
    this.downloadProgressBar = downloadProgressBar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
