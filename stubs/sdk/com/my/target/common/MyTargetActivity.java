// Stand-in for the myTarget SDK (com.my.target is not served by the registry): the activity a full-screen ad shows in,
// with the ExoPlayer (the real library) its video plays in, unmuted; the stand-in loads no video and plays 30 s of
// silence in its place.
package com.my.target.common;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.SilenceMediaSource;

public class MyTargetActivity extends Activity {
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new ExoPlayer.Builder(this).build();
        player.setMediaSource(new SilenceMediaSource(30_000_000L));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}
