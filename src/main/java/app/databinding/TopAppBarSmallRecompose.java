package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the download element (view_detail_download); app.detail.DetailDownloadView hands in itself and the views it looked up.
 */
public final class TopAppBarSmallRecompose implements ViewBinding {
  public final View rootView;
  public final MaterialButton detailDownloadButton;
  public final TextView detailDownloadTitle;

  public TopAppBarSmallRecompose(View rootView, MaterialButton detailDownloadButton, TextView detailDownloadTitle) {
    this.rootView = rootView;
    this.detailDownloadButton = detailDownloadButton;
    this.detailDownloadTitle = detailDownloadTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
