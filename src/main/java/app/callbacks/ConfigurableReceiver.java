/*
 * A BroadcastReceiver whose behaviour is fixed at construction by the integer kind and the object
 * held in target. onReceive switches on kind, casts target to the type that branch expects, and
 * either updates that object's state or calls into it. Kinds 0 to 9 each have their own branch,
 * and any other value falls through to the IntentCallback branch. The caller must pair each kind
 * with a target of the matching type, or the cast in that branch fails when a broadcast arrives.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;

import app.epaper2.EPaperMyEditionsFragment;

import extraction.IntentCallback;

import kotlin.Lazy;

import podcast.ui.PodcastsRefresher;

import podcasts.DownloadedPodcastsFragment;

import com.google.android.gms.internal.ads.bt1;
import com.google.android.gms.internal.ads.e40;
import com.google.android.gms.internal.ads.lg_2;
import com.google.android.gms.internal.ads.nh0;
import com.google.android.gms.internal.ads.os0;
import com.google.android.gms.internal.ads.pe0;
import com.google.android.gms.internal.ads.ri0;
import com.google.android.gms.internal.ads.sd_2;
import com.google.android.gms.internal.ads.sm0;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.internal.ads.zn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class ConfigurableReceiver extends BroadcastReceiver {
    /**
     * Receives every broadcast's effect. Its expected type depends on kind, for example
     * ReceiverRegistry for 0 and os0 for 7.
     */
    public final Object target;
    /**
     * Selects the onReceive branch. It is final, so one instance never changes its branch.
     */
    public final int kind;

    public ConfigurableReceiver(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    /**
     * The owner argument is not stored. Only the listener is kept, under kind 5.
     */
    public ConfigurableReceiver(zn owner, sm0 listener) {
        this.kind = 5;
        this.target = listener;
    }

    /**
     * Kind 7 always uses the shared os0.d object as its target.
     */
    public ConfigurableReceiver() {
        this.kind = 7;
        this.target = os0.d;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch(this.kind) {
            case 0:
                // Fans the intent out to every registered receiver whose IntentFilter lists this
                // action.
                ReceiverRegistry registry = (ReceiverRegistry) this.target;
                synchronized(registry) {
                    // Matches are gathered first and dispatched after the entry iterator finishes,
                    // so a receiver's onReceive never runs mid-iteration. Both steps still run
                    // under the registry lock.
                    ArrayList<BroadcastReceiver> matching = new ArrayList<>();
                    Iterator iterator = ((WeakHashMap) registry.receivers).entrySet().iterator();
                    while(iterator.hasNext()) {
                        Map.Entry<BroadcastReceiver, IntentFilter> entry = (Map.Entry<BroadcastReceiver, IntentFilter>) iterator.next();
                        if(entry.getValue().hasAction(intent.getAction())) {
                            matching.add(entry.getKey());
                        }
                    }

                    int i=0;
                    for(int size=matching.size(); i < size; i++) {
                        matching.get(i).onReceive(context, intent);
                    }
                    return;
                }
            case 1:
                ScreenState screenState = (ScreenState)this.target;
                // Objects.equals tolerates a null action. Actions other than these two leave
                // userPresent unchanged.
                if(Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    screenState.userPresent = true;
                }
                else if("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    screenState.userPresent = false;
                }

                return;
            case 2:
                ((PodcastsRefresher) ((Lazy) ((DownloadedPodcastsFragment) this.target).refresher).getValue()).refreshList();
                return;
            case 3:
                ((ye_2)this.target).c();
                return;
            case 4:
                ((lg_2)this.target).d(3);
                return;
            case 5:
                // Only the audio-becoming-noisy action reaches the listener. Every other action is
                // ignored.
                if("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((sm0)this.target).e(new sd_2(1));
                }
                return;
            case 6:
                ri0 executorOwner = (ri0)this.target;
                // The work is handed to the target's executor, a, instead of running on the
                // broadcast thread.
                executorOwner.a.execute(new pe0(this, context, 5));
                return;
            case 7:
                os0 screenMonitor = (os0)this.target;
                // SCREEN_OFF passes true and SCREEN_ON passes false, both with the current c. The
                // b flag is then set to match.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenMonitor.a(true, screenMonitor.c);
                    screenMonitor.b = true;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenMonitor.a(false, screenMonitor.c);
                    screenMonitor.b = false;
                }
                return;
            case 8:
                // Skips the sticky broadcast replayed at registration time and reacts only to
                // fresh ones.
                if(!this.isInitialStickyBroadcast()) {
                    ((nh0)this.target).h(bt1.b(context, intent, ((e40)((nh0)this.target).m), ((AudioDeviceInfo)((nh0)this.target).l)));
                }
                return;
            case 9:
                EPaperMyEditionsFragment ePaperMyEditionsFragment = (EPaperMyEditionsFragment) this.target;
                // Detaching and then reattaching in two separate transactions makes the fragment
                // rebuild its view.
                ePaperMyEditionsFragment.getParentFragmentManager().beginTransaction().detach(ePaperMyEditionsFragment).commit();
                ePaperMyEditionsFragment.getParentFragmentManager().beginTransaction().attach(ePaperMyEditionsFragment).commit();
                return;
            default:
                ((IntentCallback)this.target).onIntent(intent);
                return;
        }
    }
}
