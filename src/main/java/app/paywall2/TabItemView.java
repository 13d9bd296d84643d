/*
 * Tab view whose label text is read and written through binding.secondary. When selected, a child
 * with id tabTitle is shown bold in the orange color; otherwise it is normal weight in the theme's
 * primary text color.
 */
package app.paywall2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.capping.DispatchHolder;

public final class TabItemView extends LinearLayout {
    /**
     * Must be assigned before getText or setText is called, since both dereference it.
     */
    public DispatchHolder binding;

    public final String getText() {
        return ((TextView) this.binding.secondary).getText().toString();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Looked up on every call; if the view has no such child, only the base selected state
        // changes.
        TextView textView = (TextView) findViewById(R.id.tabTitle);
        if (textView != null) {
            if (selected) {
                // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; the null family keeps the
                // default font.
                textView.setTypeface(null, 1);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.hb_orange));
            } else {
                textView.setTypeface(null, 0);
                UIHelper uiHelper = UIHelper.INSTANCE;
                Context context = getContext();
                // Reads the color from the theme attribute, so it follows the current light or
                // dark theme.
                textView.setTextColor(uiHelper.getColorFromAttr(context, R.attr.primaryTextColor));
            }
        }
    }

    public final void setText(String value) {
        ((TextView) this.binding.secondary).setText(value);
    }

    public TabItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
