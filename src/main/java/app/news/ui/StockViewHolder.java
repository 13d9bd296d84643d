package app.news.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class StockViewHolder extends RecyclerView.ViewHolder {
    public final com.google.firebase.messaging.p_2 binding;

    /**
     * The binding's root must be a LinearLayout. It becomes the item view.
     */
    public StockViewHolder(com.google.firebase.messaging.p_2 binding) {
        super((LinearLayout) binding.e_3);
        this.binding = binding;
    }
}
