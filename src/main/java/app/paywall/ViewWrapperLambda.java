/*
 * One-argument lambda whose kind picks one of three bodies that share an int and an object. Kind 0
 * prepares a WebView for embedding: it detaches the view from any current parent ViewGroup, sets
 * its background colour to the int and returns it. Kinds 1 and 2 pass the int, the stored
 * collection and the list argument to library helpers.
 */
package app.paywall;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.room.AmbiguousColumnResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ViewWrapperLambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * Fixes kind to 1, the collection branch.
     */
    public ViewWrapperLambda(int value, Collection target) {
        this.kind = 1;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                WebView webView = (WebView) this.target;
                ((Context) obj).getClass();
                ViewParent parent = webView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                // Android rejects adding a view that already has a parent, so an existing parent
                // is removed first and a message is logged.
                if (viewGroup != null) {
                    r5.c.a().a.log("WebViewPaywall: View already has parent, removing");
                    viewGroup.removeView(webView);
                }
                // The int is applied as a colour value, and the same WebView instance is returned
                // to the caller.
                webView.setBackgroundColor(this.value);
                return webView;
            }
            case 1: {
                Collection collection = (Collection) this.target;
                List list = (List) obj;
                return SnapshotStateList.j(this.value, collection, list);
            }
            default: {
                ArrayList arrayList = (ArrayList) this.target;
                return AmbiguousColumnResolver.a(this.value, arrayList, (List) obj);
            }
        }
    }

    public ViewWrapperLambda(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
