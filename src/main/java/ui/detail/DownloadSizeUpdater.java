/*
 * Runnable that writes a download's title and size into a DetailDownloadView. The title always
 * becomes the text followed by the format in parentheses. The button label is changed only when
 * the size is zero or more, and it shows the preclip string and the size formatted in megabytes.
 */
package ui.detail;

import android.widget.TextView;

import com.prirador.live.R;

import java.text.DecimalFormat;

public final class DownloadSizeUpdater implements Runnable {
    public final DetailDownloadView view;
    public final String text;
    public final String format;
    public final DecimalFormat sizeFormat;
    public final double sizeMb;

    public DownloadSizeUpdater(DetailDownloadView detailDownloadView, String str, String str2, DecimalFormat decimalFormat, double d) {
        this.view = detailDownloadView;
        this.text = str;
        this.format = str2;
        this.sizeFormat = decimalFormat;
        this.sizeMb = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DetailDownloadView view = this.view;
        // For example, text Report with format PDF gives Report (PDF).
        view.getBinding().title.setText(this.text + " (" + this.format + ")");
        // A negative size leaves the button label as it was.
        if (this.sizeMb < 0) {
            return;
        }
        TextView button = view.getBinding().button;
        String string = view.getContext().getString(R.string.article_detail_download_title_preclip);
        // If the formatter yields 2.5, the label reads the preclip text, a space, then 2,5MB.
        String strSizeFormat = this.sizeFormat.format(this.sizeMb);
        // Shown with a decimal comma.
        button.setText(string + " " + ok.w.Y(strSizeFormat, ".", ",", false) + "MB");
    }
}
