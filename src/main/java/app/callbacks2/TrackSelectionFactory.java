/*
 * Serves two unrelated roles through the same four generic fields. Built with the four-argument
 * constructor, it sets kind to 2 and acts as a track-info factory that forwards each create call
 * to DefaultTrackSelector.a with the captured selector, parameters, flag and format support. Built
 * with the five-argument constructor, it holds a vw owner, a weak reference and a d5_2 callback
 * for run_2. Each entry point casts the fields to the types of its own role, so calling the other
 * entry point throws ClassCastException.
 */
package app.callbacks2;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.vw;

public final class TrackSelectionFactory implements d5_2.a_2, DefaultTrackSelector.TrackInfo.Factory {

    // Selects which of the bundled callbacks runs; 2 is the track-info factory
    public final int kind;

    public final Object receiver;

    public final Object argument;

    public final boolean flag;

    public final Object extra;

    /**
     * Kind is fixed at 2 here. Calling run_2 on such an instance would reach the default branch
     * and fail when casting the DefaultTrackSelector to vw.
     */
    public TrackSelectionFactory(DefaultTrackSelector trackSelector, DefaultTrackSelector.Parameters parameters, boolean flag, int[] rendererFormatSupports) {
        this.kind = 2;
        this.receiver = trackSelector;
        this.argument = parameters;
        this.flag = flag;
        this.extra = rendererFormatSupports;
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.a((DefaultTrackSelector) this.receiver, (DefaultTrackSelector.Parameters) this.argument, this.flag, (int[]) this.extra, rendererIndex, trackGroup, formatSupport);
    }

    @Override // p.haeg.w.d5_2.a_2
    public void run_2() {
        switch (this.kind) {
            case 0:
                // Kind 0 calls vw.k and any other kind, including 2, calls vw.u.
                vw.k((vw) this.receiver, this.flag, (WeakReference) this.argument, (d5_2) this.extra);
                return;
            default:
                vw.u((vw) this.receiver, this.flag, (WeakReference) this.argument, (d5_2) this.extra);
                return;
        }
    }

    /**
     * Fills the same fields with run_2's types: receiver takes the owner, argument takes the
     * reference and extra takes the callback.
     */
    public TrackSelectionFactory(vw owner, boolean flag, WeakReference reference, d5_2 callback, int kind) {
        this.kind = kind;
        this.receiver = owner;
        this.flag = flag;
        this.argument = reference;
        this.extra = callback;
    }
}
