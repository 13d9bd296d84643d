/*
 * Single-argument callback whose behaviour is chosen by classId. Case 0, and every value other
 * than 1, casts the argument to AudioPlayerView, throwing on null or any other type, then runs
 * onPlay and returns Unit. Case 1 accepts any non-null argument and returns onPlay's own result.
 */
package app.topic.compose;

import com.prirador.live.ui.audio.AudioPlayerView;

import kotlin.Unit;

public final class AudioPlayerCallback implements zh.l {
    public final int classId;
    public final zh.a_2 onPlay;

    public AudioPlayerCallback(int classId, zh.a_2 onPlay) {
        this.classId = classId;
        this.onPlay = onPlay;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                ((AudioPlayerView) arg).getClass();
                this.onPlay.invoke();
                return unit;
            case 1:
                arg.getClass();
                return this.onPlay.invoke();
            default:
                ((AudioPlayerView) arg).getClass();
                this.onPlay.invoke();
                return unit;
        }
    }
}
