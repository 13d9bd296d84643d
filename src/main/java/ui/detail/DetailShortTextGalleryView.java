/*
 * Builds a vertical card that inflates the short-text gallery layout into itself and wraps its
 * container and title in a LinearCardBinding. A constructed instance always has that binding,
 * because a missing view ends construction with an error that names it.
 */
package ui.detail;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.LinearCardBinding;
import errors.Unreachable;

public final class DetailShortTextGalleryView extends LinearLayout {
    public final LinearCardBinding binding;

    public DetailShortTextGalleryView(FragmentActivity context) {
        super(context, null, 0);

        int missingId;
        LayoutInflater.from(context).inflate(R.layout.view_detail_short_text_gallery, this);
        // missingId tracks the view being looked up: if the container is missing, the message
        // names detailShortTextGalleryContainer, and the title is checked only after the container
        // is found.
        missingId = R.id.detailShortTextGalleryContainer;
        LinearLayout detailShortTextGalleryContainer = (LinearLayout) ViewBindings.findChildViewById(this, R.id.detailShortTextGalleryContainer);
        if(detailShortTextGalleryContainer != null) {
            missingId = R.id.detailShortTextGalleryTitle;
            TextView detailShortTextGalleryTitle = (TextView) ViewBindings.findChildViewById(this, R.id.detailShortTextGalleryTitle);
            if(detailShortTextGalleryTitle != null) {
                this.binding = new LinearCardBinding(this, detailShortTextGalleryContainer, detailShortTextGalleryTitle);
                setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                setPadding(getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                        getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                        getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                        getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap));
                // Orientation is set last, which still works because measuring and layout happen
                // after the constructor returns.
                setOrientation(VERTICAL);
                return;
            }
        }
        Unreachable.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // Reached only after a failed lookup; the throw satisfies the definite-assignment rule for
        // the final binding field.
        throw null;
    }

    public final LinearCardBinding getBinding() {
        return this.binding;
    }
}
