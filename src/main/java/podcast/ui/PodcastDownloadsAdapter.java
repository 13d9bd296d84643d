/*
 * Shows downloaded podcast episodes as rows with runtime and author, title, date and show name,
 * local artwork, a play button and a selection mark. items holds the PodcastUiVO list, and
 * selectedGuids marks rows by episode guid. onCreateViewHolder inflates the row layout and looks
 * up each required child view into a binding. onBindViewHolder fills that binding from items and
 * wires the download button with a ClickHandler of kind 0, which sends the episode's guid to host.
 */
package podcast.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.internal.ads.ek_2;
import com.prirador.live.R;
import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.ui.audio.AudioPlayButtonView;
import com.prirador.live.util.helper.ImageLoadingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.actions.ActionDispatcher;
import ui.common.compose.ConsentProvider;
import qm.m0_2;

public final class PodcastDownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements zm.a_2 {
    /**
     * Given to every row's play button together with the full item list; the field is not final,
     * so it can be replaced after construction.
     */
    public zh.a_2 audioCallback;
    public final ActionDispatcher host;
    /**
     * Each element is cast to PodcastUiVO when bound; the list itself is also handed to every play
     * button.
     */
    public ArrayList items;
    /**
     * Only keys are checked: a row shows its check mark when its guid is a key here, whatever the
     * value.
     */
    public final HashMap selectedGuids;

    public PodcastDownloadsAdapter(ActionDispatcher page) {
        this.host   = page;
        this.audioCallback   = new ConsentProvider(0);
        this.items  = new ArrayList();
        this.selectedGuids = new HashMap();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 gets type 0 and every other row gets type 1, but onCreateViewHolder ignores
        // viewType, so both inflate the same layout.
        return position != 0 ? 1 : 0;
    }

    @Override
    public final ym.a_2 getKoin() {
        return com.bumptech.glide.e.n();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        DownloadedPodcastViewHolder holder = (DownloadedPodcastViewHolder) rawHolder;
        holder.getClass();

        Object item = this.items.get(position);
        item.getClass();
        PodcastUiVO podcast = (PodcastUiVO) item;

        zh.a_2 audio = this.audioCallback;
        audio.getClass();

        ek_2 bind = holder.binding;

        // duration is in seconds, shown as mm:ss
        int duration = podcast.getDuration();
        // For 754 seconds this gives 12 and 34, shown as 12:34. 65 seconds gives 01:05 through the
        // %02d padding, and 3725 seconds gives 62:05, since minutes are not split into hours.
        Object[] values = {duration / 60, duration % 60};
        StringBuilder runtime = new StringBuilder(String.format("%02d:%02d", Arrays.copyOf(values, 2)));
        // The finished line reads like 12:34 Min. | von followed by the author.
        runtime.append(" Min. | von ");
        runtime.append(podcast.getAuthor());
        TextView metaTxt = (TextView) bind.h;
        metaTxt.setText(runtime.toString());
        ((TextView) bind.m).setText(podcast.getTitle());
        String dateLine = podcast.getPublishDateString() + " | " + podcast.getName();
        TextView dateTxt = (TextView) bind.e;
        dateTxt.setText(dateLine);

        View btn = (ImageButton) bind.j_2;
        PodcastDownloadsAdapter adapter = holder.adapter;
        // holder.adapter is the adapter that created the holder, passed as this in
        // onCreateViewHolder.
        btn.setOnClickListener(new ClickHandler(adapter, podcast, 0));
        
        String imagePath = podcast.getImageLocalStoragePath();
        // Without a local path the image view is left untouched, so a recycled row keeps its
        // earlier image.
        if (imagePath != null) {
            ImageView img = (ImageView) bind.k_2;
            ImageLoadingHelper.INSTANCE.setLocalImage(img, imagePath);
        } else {
            wn.e.a.e("no local image in DownloadedPodcastsAdapter");
        }

        Object mp3Path = podcast.getMp3LocalStoragePath();
        if (mp3Path != null) {
            AudioPlayButtonView playBtn = (AudioPlayButtonView) bind.g;
            // The play button gets the whole list and the holder's absolute adapter position
            // rather than the position argument.
            playBtn.x(adapter.items, holder.getAbsoluteAdapterPosition(), audio);
        } else {
            wn.e.a.e("no local mp3 file in DownloadedPodcastsAdapter");
        }

        String guid = podcast.getGuid();
        // Both branches set visibility, so a recycled row never keeps the previous episode's check
        // mark.
        if (adapter.selectedGuids.containsKey(guid)) {
            android.widget.ImageView checkView = (android.widget.ImageView) bind.l;
            checkView.setVisibility(View.VISIBLE);
        } else {
            android.widget.ImageView checkView = (android.widget.ImageView) bind.l;
            checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_podcast_downloaded_item, parent, false);

        // tracks the id of the view being looked up, for the error message
        int buttonId = R.id_2.audioPlayButton;
        // Each lookup first records its id in buttonId, so on failure buttonId names the first
        // missing view.
        AudioPlayButtonView playBtn = (AudioPlayButtonView) ViewBindings.findChildViewById(view, R.id_2.audioPlayButton);
        if (playBtn != null) {
            buttonId = R.id_2.authors;
            TextView authors = (TextView) ViewBindings.findChildViewById(view, R.id_2.authors);
            if (authors != null) {
                buttonId = R.id_2.bottomSpacer;
                View spacer = ViewBindings.findChildViewById(view, R.id_2.bottomSpacer);
                if (spacer != null) {
                    buttonId = R.id_2.downloadButton;
                    android.widget.ImageButton downloadBtn = (android.widget.ImageButton) ViewBindings.findChildViewById(view, R.id_2.downloadButton);
                    if (downloadBtn != null) {
                        buttonId = com.mibefen.sdk.R.id_2.image;
                        android.widget.ImageView img = (android.widget.ImageView) ViewBindings.findChildViewById(view, com.mibefen.sdk.R.id_2.image);
                        if (img != null) {
                            buttonId = R.id_2.selectionIndicator;
                            android.widget.ImageView checkView = (android.widget.ImageView) ViewBindings.findChildViewById(view, R.id_2.selectionIndicator);
                            if (checkView != null) {
                                buttonId = R.id_2.subtitle;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id_2.subtitle);
                                if (subtitle != null) {
                                    buttonId = androidx.media.R.id_2.title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, androidx.media.R.id_2.title);
                                    if (title != null) {
                                        ek_2 bind = new ek_2((ConstraintLayout) view, playBtn, authors, spacer, downloadBtn, img, checkView, subtitle, title, 9);
                                        return new DownloadedPodcastViewHolder(this, bind);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the message carries that view's resource name,
        // and null is returned.
        String missingId = view.getResources().getResourceName(buttonId);
        m0_2.n("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
