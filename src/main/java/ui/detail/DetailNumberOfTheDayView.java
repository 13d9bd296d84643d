/*
 * Builds a vertical, full-width card that inflates its layout into itself and checks that the
 * three text views it needs exist before wrapping them in a binding. Construction either yields a
 * populated binding or fails with the name of the first missing view, so callers can reach the
 * texts through getBinding without null checks.
 */
package ui.detail;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.DetailNumberOfTheDayBinding;
import errors.Unreachable;

public final class DetailNumberOfTheDayView extends LinearLayout {
    public final DetailNumberOfTheDayBinding binding;

    public DetailNumberOfTheDayView(FragmentActivity context) {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.view_detail_number_of_the_day, this);
        // missingId always holds the id currently being looked up, so the failure below names the
        // first view not found; for example, if the number view is absent, the message names
        // detailNumberOfTheDayNumber.
        int missingId = R.id.detailNumberOfTheDayDetail;
        TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.detailNumberOfTheDayDetail);
        if (textView != null) {
            missingId = R.id.detailNumberOfTheDayNumber;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(this, R.id.detailNumberOfTheDayNumber);
            if (textView2 != null) {
                missingId = R.id.detailNumberOfTheDaySubhead;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(this, R.id.detailNumberOfTheDaySubhead);
                if (textView3 != null) {
                    this.binding = new DetailNumberOfTheDayBinding(this, textView, textView2, textView3);
                    // Full parent width with content height (MATCH_PARENT, WRAP_CONTENT); the
                    // orientation value 1 set below is VERTICAL.
                    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                    setOrientation(1);
                    setPadding(getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                            getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                            getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
                            getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap));
                    return;
                }
            }
        }
        Unreachable.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // Ends this path so the final binding field is never left unassigned; a constructed view
        // always has a binding.
        throw null;
    }

    public final DetailNumberOfTheDayBinding getBinding() {
        return this.binding;
    }
}
