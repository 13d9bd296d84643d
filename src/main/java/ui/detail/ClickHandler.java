/*
 * Turns a click on a DetailTeaserView into one of three actions chosen by the integer given at
 * construction: a web callback, an article callback, or a background task tied to the hosting
 * activity. Each branch reads the teaser's fields when the click happens, not when the handler is
 * built, so values set on the view later still take effect.
 */
package ui.detail;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.background.SuspendTask;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Click listener for a teaser view: variant 0 opens the external URL, variant 1 opens the
 * article, any other variant launches a background task for the article in the activity's scope.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * The teaser whose URL, headline, id, callbacks and context are read on every click.
     */
    public final DetailTeaserView owner;
    /**
     * Fixed at construction; 0 and 1 select the web and article branches, and any other value,
     * including a negative one, selects the background task.
     */
    public final int variant;

    public ClickHandler(DetailTeaserView owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                DetailTeaserView detailTeaserView = this.owner;
                String str = detailTeaserView.externalUrl;
                // Without an external URL the click does nothing, and a missing web callback is
                // also a silent no-op.
                if(str != null) {
                    Function2 function2 = detailTeaserView.webClickListener;
                    if(function2 != null) {
                        String headline = detailTeaserView.headline;
                        // A null headline is passed as an empty string, so the callback always
                        // receives two non-null strings.
                        function2.invoke(headline == null ? "" : headline, str);
                    }
                    return;
                }
                return;
            case 1:
                DetailTeaserView detailTeaserView2 = this.owner;
                String str2 = detailTeaserView2.cmsId;
                if(str2 != null) {
                    Function1 function1 = detailTeaserView2.articleClickListener;
                    if(function1 != null) {
                        function1.invoke(str2);
                    }
                    return;
                }
                return;
            default:
                DetailTeaserView detailTeaserView3 = this.owner;
                String str3 = detailTeaserView3.cmsId;
                // Both the id and an AppCompatActivity context are required; a context that only
                // wraps the activity fails the instanceof check, and the click then does nothing.
                if(str3 != null) {
                    Context context = detailTeaserView3.getContext();
                    AppCompatActivity appCompatActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                    if(appCompatActivity != null) {
                        // The task runs in the activity's lifecycle scope, so it is cancelled when
                        // the activity is destroyed.
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(appCompatActivity), null, null, new SuspendTask(detailTeaserView3, str3, appCompatActivity, null, 13), 3);
                    }
                    return;
                }
                return;
        }
    }
}
