/*
 * Horizontal card row that inflates the giveaway layout into itself, binds its button, three texts
 * and two spacers into one binding, then styles the row. The constructor either finishes with
 * every required view bound or ends with a failure naming the first view it could not find;
 * getBinding exposes the result.
 */
package app.news.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.MaterialButtonRowBinding;
import app.di4.KoinProvider;
import app.state2.Koin;

import app.crashlytics.ThrowHelper;

public final class ArticleGiveawayView extends LinearLayout implements KoinProvider {
    public final MaterialButtonRowBinding binding;

    public ArticleGiveawayView(FragmentActivity fragmentActivity) {
        super(fragmentActivity, null, 0);
        LayoutInflater.from(fragmentActivity).inflate(R.layout.view_article_giveaway, this);
        // i always holds the ID being looked up, so a null lookup leaves that view's ID for the
        // failure message; a missing limit text leaves i at articleGiveawayLimitText.
        int i = R.id.articleGiveawayButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(this, R.id.articleGiveawayButton);
        if (materialButton != null) {
            i = R.id.articleGiveawayExplanationText;
            TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.articleGiveawayExplanationText);
            if (textView != null) {
                i = R.id.articleGiveawayLimitText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(this, R.id.articleGiveawayLimitText);
                if (textView2 != null) {
                    i = R.id.articleHeadlineGiveawayText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(this, R.id.articleHeadlineGiveawayText);
                    if (textView3 != null) {
                        i = R.id.bottomSpacer;
                        View findChildViewById = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
                        if (findChildViewById != null) {
                            i = R.id.topSpacer;
                            View findChildViewById2 = ViewBindings.findChildViewById(this, R.id.topSpacer);
                            if (findChildViewById2 != null) {
                                // Reached only when all six lookups succeeded, so no binding
                                // argument is null.
                                MaterialButtonRowBinding materialButtonRowBinding = new MaterialButtonRowBinding(this, materialButton, textView, textView2, textView3, findChildViewById, findChildViewById2);
                                this.binding = materialButtonRowBinding;
                                setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(fragmentActivity, R.attr.backgroundCardColor));
                                // 0 is LinearLayout.HORIZONTAL.
                                setOrientation(0);
                                int dimensionPixelSize = getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap);
                                // Left, top and right get the same default_gap size; bottom gets
                                // none.
                                setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, 0);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for every nested null check; the trailing throw null ends the
        // constructor even if the helper returns, so binding is never left unset.
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(i)));
        throw null;
    }

    public final MaterialButtonRowBinding getBinding() {
        return this.binding;
    }

    @Override
    public Koin getKoin() {
        return com.bumptech.glide.e.n();
    }
}
