/*
 * Pairs the download MaterialButton and its text label with the DetailDownloadView that holds
 * them. getRoot returns that DetailDownloadView, so the root is typed as the custom view rather
 * than as a generic container.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ui.detail.DetailDownloadView;

public final class ButtonTextBinding implements ViewBinding {
  public final DetailDownloadView rootView;
  public final MaterialButton detailDownloadBtnDownload;
  public final TextView detailDownloadDownloadText;

  public ButtonTextBinding(
      DetailDownloadView rootView,
      MaterialButton detailDownloadBtnDownload,
      TextView detailDownloadDownloadText) {
    this.rootView = rootView;
    this.detailDownloadBtnDownload = detailDownloadBtnDownload;
    this.detailDownloadDownloadText = detailDownloadDownloadText;
  }

  @Override
  public View getRoot() {
    // Returns the stored reference unchanged, so it is null only if null was passed to the
    // constructor.
    return rootView;
  }
}
