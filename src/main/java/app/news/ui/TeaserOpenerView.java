/*
 * Opener teaser card that inflates its layout into itself and binds its spacer, optional
 * placeholder, bookmark button, doc type and main images, preview, compose subtitle, title and
 * read time views into one binding, then applies the card background color. The constructor either
 * completes with every required view bound or ends with a failure naming the first missing one;
 * getBinding exposes the binding.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.util.helper.UIHelper;

import app.crashlytics.ThrowHelper;

import app.binding.TeaserOpenerBinding;

public final class TeaserOpenerView extends LinearLayout {
    public final TeaserOpenerBinding binding;

    public TeaserOpenerView(Context context) {
        super(context, null, 0);
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.view_teaser_opener, this);
        // missingId holds the ID currently being looked up, so the failure message names the first
        // required view that is missing.
        int missingId = R.id.bottomSpacer;
        View findChildViewById = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
        if (findChildViewById != null) {
            // Optional view, only present in some layout variants
            View findChildViewById2 = ViewBindings.findChildViewById(this, R.id.fullWidthPlaceholder);
            // The optional lookup above leaves missingId unchanged and has no null check, so a missing
            // placeholder never triggers the failure.
            missingId = R.id.openerBookmark;
            // Required views are checked in this order: bookmark, doc type image, image, preview,
            // subtitle, title, read time; a layout lacking openerPreview fails naming
            // openerPreview even if later views are also absent.
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(this, R.id.openerBookmark);
            if (imageButton != null) {
                missingId = R.id.openerDocTypeImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(this, R.id.openerDocTypeImage);
                if (imageView != null) {
                    missingId = R.id.openerImage;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(this, R.id.openerImage);
                    if (imageView2 != null) {
                        missingId = R.id.openerPreview;
                        TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.openerPreview);
                        if (textView != null) {
                            missingId = R.id.openerSubtitle;
                            HbComposeView hbComposeView = (HbComposeView) ViewBindings.findChildViewById(this, R.id.openerSubtitle);
                            if (hbComposeView != null) {
                                missingId = R.id.openerTitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(this, R.id.openerTitle);
                                if (textView2 != null) {
                                    missingId = R.id.openerarticle_read_time;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(this, R.id.openerarticle_read_time);
                                    if (textView3 != null) {
                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(this, R.id.verticalHalfGuideline);
                                        // findChildViewById2 may be null here, so the binding must
                                        // accept a null placeholder; every other argument passed
                                        // the checks above.
                                        this.binding = new TeaserOpenerBinding(this, findChildViewById, findChildViewById2, imageButton, imageView, imageView2, textView, hbComposeView, textView2, textView3);
                                        // Background is applied only after the binding succeeds,
                                        // so a failed construction never styles the view.
                                        setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Common exit for every failed required lookup; the throw null after it ends the
        // constructor even if the helper returns, so binding is never left unset.
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    public final TeaserOpenerBinding getBinding() {
        return this.binding;
    }
}
