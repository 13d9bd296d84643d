package podcasts;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import appset.ComponentHost;

import audio.FragmentLifecycleHook;

import jh.g_2;
import jh.z_2;

import zh.a_2;

/**
 * No-argument callbacks of {@link DownloadedPodcastsFragment}.
 *
 * <ul>
 *   <li><b>kind=0</b>: calls {@code resetPlayer()} on the player view model.</li>
 *   <li><b>kind=1</b>: makes the {@code tertiary} view of the binding visible.</li>
 * </ul>
 */
public final class PodcastVisibilityLambda implements a_2 {

    public final int kind;
    public final DownloadedPodcastsFragment owner;

    public PodcastVisibilityLambda(DownloadedPodcastsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Kind 0 resets the player; kind 1 and any other value show the tertiary view.
        switch (kind) {
            case 0: {
                ((FragmentLifecycleHook) ((g_2) this.owner.teaserViewModel).getValue())
                    .resetPlayer();
                break;
            }
            case 1:
            default: {
                ComponentHost b = this.owner.binding;
                // Throws ClassCastException if the tertiary view is not a ConstraintLayout.
                ConstraintLayout secondary = (ConstraintLayout) b.tertiary;
                secondary.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Both branches return z_2.a.
        return z_2.a;
    }
}
