/*
 * Builds one item of the N-in-1 teaser as a vertical LinearLayout. It inflates the item layout
 * into itself, requires seven children in a fixed order and then creates a TeaserNin1ItemBinding,
 * reachable through the public field or getBinding. Orientation and background color are applied
 * only after the binding exists. The first missing child stops construction with an error naming
 * its resource ID.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.util.helper.UIHelper;

import app.binding.TeaserNin1ItemBinding;
import app.crashlytics.ThrowHelper;

/**
 * Compound view of a single item of the N-in-1 teaser.
 */
public final class TeaserNin1ItemView extends LinearLayout {

    @NonNull
    public final TeaserNin1ItemBinding binding;

    /**
     * The context's theme must define backgroundCardColor. A null attribute set and zero default
     * style go to LinearLayout.
     */
    public TeaserNin1ItemView(@NonNull Context context) {
        super(context, null, 0);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.view_teaser_n_in_1_item, this);

        // Get required instances
        int missingId = R.id.bottomSpacer;
        // missingId is reassigned before each lookup, so if, for example, the bookmark is absent,
        // the error names teaserNin1ItemBookmark and no later lookup runs.
        View bottomSpacer = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
        if (bottomSpacer != null) {
            missingId = R.id.teaserNin1Image;
            ImageView image = ViewBindings.findChildViewById(this, R.id.teaserNin1Image);
            if (image != null) {
                missingId = R.id.teaserNin1ItemBookmark;
                ImageButton bookmark = ViewBindings.findChildViewById(this, R.id.teaserNin1ItemBookmark);
                if (bookmark != null) {
                    missingId = R.id.teaserNin1ItemDateAndAuthor;
                    TextView dateAndAuthor = ViewBindings.findChildViewById(this, R.id.teaserNin1ItemDateAndAuthor);
                    if (dateAndAuthor != null) {
                        missingId = R.id.teaserNin1ItemDocTypeImage;
                        ImageView docTypeImage = ViewBindings.findChildViewById(this, R.id.teaserNin1ItemDocTypeImage);
                        if (docTypeImage != null) {
                            missingId = R.id.teaserNin1ItemSubtitle;
                            HbComposeView subtitle = ViewBindings.findChildViewById(this, R.id.teaserNin1ItemSubtitle);
                            if (subtitle != null) {
                                missingId = R.id.teaserNin1ItemTitle;
                                TextView title = ViewBindings.findChildViewById(this, R.id.teaserNin1ItemTitle);
                                if (title != null) {
                                    // Reached only when all seven lookups returned non-null views.
                                    this.binding = new TeaserNin1ItemBinding(this, bottomSpacer, image, bookmark,
                                            docTypeImage, subtitle, title);

                                    // Set static values
                                    setOrientation(LinearLayout.VERTICAL);
                                    setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the ID as package:type/entry text for the message.
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // Ends the path for the compiler so the final binding is never left unassigned; throw null
        // itself raises a NullPointerException.
        throw null;
    }

    @NonNull
    public final TeaserNin1ItemBinding getBinding() {
        return binding;
    }

}
