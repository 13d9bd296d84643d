/*
 * Serves two roles through shared fields. As a track-info factory, create forwards the stored
 * selector, parameters, flag and ids together with its own arguments to DefaultTrackSelector.a. As
 * a d5_2.a_2, run_2 calls vw.k for kind 0 or vw.u otherwise. The constructor used decides what the
 * generic fields hold, so they must be cast back to the types that constructor stored.
 */
package app.callbacks3;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.vw;

public final class TrackInfoFactory implements d5_2.a_2, DefaultTrackSelector.TrackInfo.Factory {

    public final int kind;
    public final Object target;
    /**
     * Holds DefaultTrackSelector.Parameters from the first constructor, or a WeakReference from
     * the second.
     */
    public final Object parameters;
    public final boolean flag;
    /**
     * Holds the int array from the first constructor, or a d5_2 listener from the second.
     */
    public final Object ids;

	public TrackInfoFactory(DefaultTrackSelector target, DefaultTrackSelector.Parameters parameters, boolean flag, int[] ids) {
		this.kind = 2;
		this.target = target;
		this.parameters = parameters;
		this.flag = flag;
		this.ids = ids;
	}

    @Override
	public List create(int type, TrackGroup group, int[] formatTypeSupport) {
		return DefaultTrackSelector.a((DefaultTrackSelector) target, (DefaultTrackSelector.Parameters) parameters, flag, (int[]) ids, type, group, formatTypeSupport);
	}

    @Override
	public void run_2() {
		switch (kind) {
			case 0:
				vw.k((vw) target, flag, (WeakReference) parameters, (d5_2) ids); return;
			default:
				vw.u((vw) target, flag, (WeakReference) parameters, (d5_2) ids);
		}
	}

	public TrackInfoFactory(vw target, boolean flag, WeakReference reference, d5_2 listener, int kind) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
		this.parameters = reference;
		this.ids = listener;
	}
}
