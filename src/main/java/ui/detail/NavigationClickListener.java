/*
 * Click handler for an ImageGalleryView. Kind 0 steps to the next item, kind 1 steps to the
 * previous one, and any other kind opens a zoom of the current image from the clicked view.
 * Stepping changes the gallery's shared currentIndex, shows that item, and then refreshes the
 * navigation buttons.
 */
package ui.detail;

import android.content.Context;
import android.view.View;

import com.prirador.live.util.helper.UIHelper;

public final class NavigationClickListener implements View.OnClickListener {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final ImageGalleryView owner;

    public NavigationClickListener(ImageGalleryView imageGalleryView, int i) {
        this.kind = i;
        this.owner = imageGalleryView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Clamped at the last index: with 3 items, index 2 stays 2 and item 2 is shown
                // again.
                if (this.owner.currentIndex < this.owner.items.size() - 1) {
                    this.owner.currentIndex++;
                }
                // The item is shown even when the index did not move. An empty items list makes
                // get(0) throw.
                this.owner.showItem((ImageGalleryItemVO) this.owner.items.get(this.owner.currentIndex), null);
                this.owner.updateNavigationButtons();
                break;
            case 1:
                int i = this.owner.currentIndex;
                // Clamped at 0, so a back tap on the first item shows it again.
                if (i > 0) {
                    this.owner.currentIndex = i - 1;
                }
                this.owner.showItem((ImageGalleryItemVO) this.owner.items.get(this.owner.currentIndex), null);
                this.owner.updateNavigationButtons();
                break;
            default:
                UIHelper uIHelper = UIHelper.INSTANCE;
                Context context = this.owner.getContext();
                String imageUrl = ((ImageGalleryItemVO) this.owner.items.get(this.owner.currentIndex)).imageUrl;
                // The clicked view v is handed to showImageZoom along with the current item's
                // image URL.
                uIHelper.showImageZoom(context, imageUrl, v);
                break;
        }
    }
}
