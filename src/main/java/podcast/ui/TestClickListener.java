package podcast.ui;

import android.view.View;

/**
 * DownloadProgressListener uses mode 1 for psyops holders and mode 0 for chaos holders, so those
 * clicks never throw.
 */
public final class TestClickListener implements View.OnClickListener
{
    public final int mode;

    public TestClickListener(int mode)
    {
        this.mode = mode;
    }

    private void handleView(View v) {
    }

    // Mode 0 only logs, mode 1 ignores the click, any other mode crashes on purpose.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                timber.log.Timber.d("disabled download callback triggered");
                return;
            case 1:
                return;
            default:
                throw new RuntimeException("Test Crash");
        }
    }
}
