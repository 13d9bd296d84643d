/*
 * Turns a string from the author page into a navigation call. The variant fixed at construction
 * decides how the string is used: 0 treats it as a topic path, and any other value treats it as a
 * web view URL. Both paths go through the fragment's lazily created navigation view model and use
 * the fragment's nav controller.
 */
package app.fragments;

import androidx.navigation.fragment.FragmentKt;

import app.navigation.NavigationViewModel;

import com.prirador.live.ui.author.ui.AuthorPageFragment;

import jh.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AuthorNavigation implements Function1 {
    public final int variant;
    public final AuthorPageFragment fragment;

    public AuthorNavigation(AuthorPageFragment authorPageFragment, int i) {
        this.variant = i;
        this.fragment = authorPageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                // getClass throws NullPointerException on a null string, so no navigation starts
                // for null input.
                str.getClass();
                AuthorPageFragment authorPageFragment = this.fragment;
                ((NavigationViewModel) ((g_2) authorPageFragment.navigationViewModelLazy).getValue()).navigateToTopicPath(FragmentKt.findNavController(authorPageFragment), str);
                break;
            default:
                String str2 = (String) obj;
                str2.getClass();
                AuthorPageFragment authorPageFragment2 = this.fragment;
                ((NavigationViewModel) ((g_2) authorPageFragment2.navigationViewModelLazy).getValue()).navigateToWebView(FragmentKt.findNavController(authorPageFragment2), "", str2);
                break;
        }
        return Unit.INSTANCE;
    }
}
