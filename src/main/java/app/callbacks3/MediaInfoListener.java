/*
 * MediaPlayer info listener that forwards each info event to um$a.a for kind 0 or to yi_2.a
 * otherwise, casting the stored source to the matching type. It passes on both the player captured
 * at construction and the one supplied with the event. The handler's boolean is returned, which
 * tells the platform whether the event was handled.
 */
package app.callbacks3;

import android.media.MediaPlayer;

import p.haeg.adnetwork.aq;
import p.haeg.adnetwork.um;
import p.haeg.w.um$a;
import p.haeg.adnetwork.xp;
import p.haeg.adnetwork.yi_2;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {

    public final int kind;
    public final xp source;
    public final aq analyzer;
    public final MediaPlayer player;

    public MediaInfoListener(xp source, aq analyzer, MediaPlayer player, int kind) {
        this.kind = kind;
        this.source = source;
        this.analyzer = analyzer;
        this.player = player;
    }

    @Override
	public final boolean onInfo(MediaPlayer player, int what, int extra) {
		switch (kind) {
			case 0:
				// this.player is the player captured at construction, while the unqualified player
				// is the method parameter that shadows it.
				return um$a.a((um) source, analyzer, this.player, player, what, extra);
			default:
				return yi_2.a((yi_2) source, analyzer, this.player, player, what, extra);
		}
	}
}
