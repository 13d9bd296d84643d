/*
 * Builds an article teaser card by inflating its layout into this view, finding each required
 * child in a fixed order and wrapping them in one binding. The binding is reachable through the
 * public field or getBinding. The variable missingId always holds the ID being checked, so the
 * first absent child is the one the error names. The card background is read from a theme
 * attribute once the binding exists.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.util.helper.UIHelper;

import app.binding.EvroZaBinding;
import app.crashlytics.ThrowHelper;

/**
 * Compound view of an article teaser.
 */
public final class EvroZaView extends ConstraintLayout {

    @NonNull
    public final EvroZaBinding binding;

    /**
     * The context's theme must define backgroundCardColor, which is read at the end of
     * construction. A null attribute set and a zero default style go to the parent.
     */
    public EvroZaView(@NonNull Context context) {
        super(context, null, 0);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.view_teaser_article, this);

        // Get required instances
        int missingId = R.id.article;
        // Each lookup searches this view's children, and a null result skips every later lookup
        // and falls through to the error. Example: if article and articleBookmark are found but
        // articleImage is not, missingId is still articleImage at the throw.
        Group article = ViewBindings.findChildViewById(this, R.id.article);
        if (article != null) {
            missingId = R.id.articleBookmark;
            ImageButton bookmark = ViewBindings.findChildViewById(this, R.id.articleBookmark);
            if (bookmark != null) {
                missingId = R.id.articleImage;
                ImageView image = ViewBindings.findChildViewById(this, R.id.articleImage);
                if (image != null) {
                    missingId = R.id.articlePreview;
                    TextView preview = ViewBindings.findChildViewById(this, R.id.articlePreview);
                    if (preview != null) {
                        missingId = R.id.article_reading_time;
                        TextView readingTime = ViewBindings.findChildViewById(this, R.id.article_reading_time);
                        if (readingTime != null) {
                            missingId = R.id.articleSubtitle;
                            HbComposeView subtitle = ViewBindings.findChildViewById(this, R.id.articleSubtitle);
                            if (subtitle != null) {
                                missingId = R.id.articleTitle;
                                TextView title = ViewBindings.findChildViewById(this, R.id.articleTitle);
                                if (title != null) {
                                    missingId = R.id.bottomSpacer;
                                    View bottomSpacer = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
                                    if (bottomSpacer != null) {
                                        missingId = R.id.docTypeImage;
                                        ImageView docTypeImage = ViewBindings.findChildViewById(this, R.id.docTypeImage);
                                        if (docTypeImage != null) {
                                            // Reached only when all nine lookups succeeded; the
                                            // binding receives this view as root plus the nine
                                            // children in this order.
                                            this.binding = new EvroZaBinding(this, article, bookmark, image,
                                                    preview, readingTime, subtitle, title, bottomSpacer, docTypeImage);

                                            // Set static values
                                            setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context,
                                                    R.attr.backgroundCardColor));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the message
        // names the absent view rather than a number.
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // This ends the path for the compiler, so the constructor cannot finish with the final
        // binding unassigned; in Java, throw null itself raises a NullPointerException.
        throw null;
    }

    /**
     * Returns the same object as the public field.
     */
    @NonNull
    public final EvroZaBinding getBinding() {
        return binding;
    }

}
