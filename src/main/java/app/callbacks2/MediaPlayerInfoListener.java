/*
 * Acts as a MediaPlayer info listener that forwards each info event, together with the captured
 * owner, data and player, to one of two static handlers. The handler's boolean becomes the
 * listener's return value.
 */
package app.callbacks2;

import android.media.MediaPlayer;

import p.haeg.adapter.aq;
import p.haeg.adapter.um_2;
import p.haeg.w.um_2$a;
import p.haeg.adapter.xp;
import p.haeg.adapter.yi_2;

public final class MediaPlayerInfoListener implements MediaPlayer.OnInfoListener {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final xp owner;

    public final aq data;

    /**
     * The player captured at construction. It is passed alongside the player that reports the
     * event, which may be a different instance.
     */
    public final MediaPlayer mediaPlayer;

    public MediaPlayerInfoListener(xp owner, aq data, MediaPlayer mediaPlayer, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.mediaPlayer = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Kind 0 casts owner to um_2 and any other kind casts it to yi_2, so the owner's actual
        // type must match the kind.
        switch (this.kind) {
            case 0:
                return um_2$a.a((um_2) this.owner, this.data, this.mediaPlayer, mediaPlayer, what, extra);
            default:
                return yi_2.a((yi_2) this.owner, this.data, this.mediaPlayer, mediaPlayer, what, extra);
        }
    }
}
