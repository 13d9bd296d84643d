/*
 * Builds a card-colored ConstraintLayout that inflates the quote layout into itself, checks that
 * the spacer, author text, detail text and icon exist, and keeps all of them except the icon in a
 * binding. Construction fails with the resource name of the first missing view, so a constructed
 * instance always carries a binding.
 */
package ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.DetailQuoteBinding;
import errors.Unreachable;

public final class DetailQuoteView extends ConstraintLayout {
    public final DetailQuoteBinding binding;

    public DetailQuoteView(FragmentActivity context) {
        super(context, null, 0);

        int missingId;
        LayoutInflater.from(context).inflate(R.layout.view_detail_quote, this);
        // Lookups run in a fixed order and missingId is advanced before each one, so if the author
        // view is absent, the message names detailQuoteAuthor even when later views are also
        // missing.
        missingId = R.id.bottomSpacer;
        View bottomSpacer = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
        if(bottomSpacer != null) {
            missingId = R.id.detailQuoteAuthor;
            TextView detailQuoteAuthor = (TextView) ViewBindings.findChildViewById(this, R.id.detailQuoteAuthor);
            if(detailQuoteAuthor != null) {
                missingId = R.id.detailQuoteDetail;
                TextView detailQuoteDetail = (TextView) ViewBindings.findChildViewById(this, R.id.detailQuoteDetail);
                if(detailQuoteDetail != null) {
                    missingId = R.id.detailQuoteIcon;
                    ImageView detailQuoteIcon = (ImageView) ViewBindings.findChildViewById(this, R.id.detailQuoteIcon);
                    // The icon only has to be present; the binding below does not receive it.
                    if(detailQuoteIcon != null) {
                        this.binding = new DetailQuoteBinding(this, bottomSpacer, detailQuoteAuthor, detailQuoteDetail);
                        setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                        // Equal padding of default_gap on all four sides, read from the SDK's
                        // resources rather than the app's.
                        setPadding(getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                                getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                                getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                                getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap));
                        return;
                    }
                }
            }
        }
        Unreachable.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // Throwing here means every path that returns has assigned the final binding field.
        throw null;
    }

    public final DetailQuoteBinding getBinding() {
        return this.binding;
    }
}
