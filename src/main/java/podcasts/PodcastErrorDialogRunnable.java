/*
 * Shows the podcast download error dialog through DialogHelper, with its title, subtitle and OK
 * label taken from string resources. Both kinds build the same dialog. The two fragment callbacks
 * pass 0 and 1, and each posts it with runOnUiThread, since Android dialogs must be shown on the
 * main thread.
 */
package podcasts;

import androidx.fragment.app.FragmentActivity;

import com.prirador.live.R;
import com.prirador.live.util.helper.DialogHelper;

/**
 * Shows the podcast download error dialog; posted with
 * {@code runOnUiThread}.
 *
 * <p>Every {@code kind} runs the same body.
 */
public final class PodcastErrorDialogRunnable implements Runnable {

    public final int kind;
    public final FragmentActivity activity;

    public PodcastErrorDialogRunnable(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Both lambdas passed in just return kotlin.Unit and do nothing else. null fills
                // the argument after the OK label, and the two trailing false flags are passed
                // unchanged. createAndShowDialog builds and displays the dialog in one call.
                new DialogHelper(this.activity,
                    R.string.podcast_download_error_title,
                    R.string.podcast_download_error_subtitle,
                    R.string.dialog_OK,
                    null, () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE, false, false)
                    .createAndShowDialog();
                break;
            }
            case 1:
            default: {
                new DialogHelper(this.activity,
                    R.string.podcast_download_error_title,
                    R.string.podcast_download_error_subtitle,
                    R.string.dialog_OK,
                    null, () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE, false, false)
                    .createAndShowDialog();
                break;
            }
        }
    }
}
