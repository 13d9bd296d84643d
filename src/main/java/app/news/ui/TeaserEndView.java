/*
 * Builds a two-label teaser strip: it inflates its layout, requires both labels and binds them. It
 * paints the background with a divider color attribute, then fills the bottom label with a
 * localized string ending in a tinted forward-arrow icon. A missing label stops construction with
 * an error naming its resource ID.
 */
package app.news.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.extensions.StringExtensionsKt;
import com.prirador.live.util.helper.UIHelper;

import java.util.Objects;

import app.binding.TextPairBinding;
import app.crashlytics.ThrowHelper;

public final class TeaserEndView extends ConstraintLayout {

    @NonNull
    public final TextPairBinding binding;

    public TeaserEndView(@NonNull Context context) {
        super(context, null, 0);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.view_teaser_end, this);

        // Get required instances
        int missingId = R.id.endBottomLabel;
        // missingId is updated before each lookup, so a null result reports exactly that ID and
        // skips the rest.
        TextView bottomLabel = ViewBindings.findChildViewById(this, R.id.endBottomLabel);
        if (bottomLabel != null) {
            missingId = R.id.endTopLabel;
            TextView topLabel = ViewBindings.findChildViewById(this, R.id.endTopLabel);
            if (topLabel != null) {
                this.binding = new TextPairBinding(this, bottomLabel, topLabel);

                // Set static values
                setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, com.mibefen.sdk.R.attr.dividerColor));
                // Two spaces are appended: the last becomes the arrow image and the first stays as
                // a gap before it. Example: a four-character string gives a six-character text,
                // and the span covers index 5 up to 6.
                final var text = getContext().getString(R.string.teaser_end_next_page) + "  ";
                final var spannable = new SpannableString(text);
                // Replace the trailing space with an arrow icon
                if (StringExtensionsKt.isRangeValid(spannable, text.length() - 1, text.length())) {
                    var drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_forward);
                    // Throws NullPointerException if the drawable resource cannot be loaded.
                    Objects.requireNonNull(drawable);
                    // ImageSpan draws within the drawable's bounds, so they are set to its
                    // intrinsic size; zero bounds would draw nothing.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setTint(UIHelper.INSTANCE.getColorFromAttr(getContext(), R.attr.primaryTextColor));
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), text.length() - 1, text.length(),
                            Spanned.SPAN_COMPOSING);
                }
                // Only the bottom label gets text here; the top label keeps what the layout gives
                // it.
                bottomLabel.setText(spannable);
                return;
            }
        }
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    @NonNull
    public final TextPairBinding getBinding() {
        return binding;
    }

}
