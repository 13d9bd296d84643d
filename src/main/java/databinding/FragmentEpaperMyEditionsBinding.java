/*
 * Wraps the views of one inflated editions layout so callers reach them through final fields
 * instead of repeated lookups. The static inflate builds the view tree and can add it to a parent.
 * It then fetches six child views by id in a fixed order and hands them, with the root, to the
 * constructor. The first missing view ends the lookups with an exception that names it. Once
 * built, the fields and getRoot return the same views for the life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.prirador.live.R;

/**
 * Binding for fragment_epaper_my_editions: the LinearLayout root, the grid of saved editions and
 * the editor button, the scroll container and the empty-state views, as EPaperMyEditionsFragment
 * reads them.
 */
public final class FragmentEpaperMyEditionsBinding implements ViewBinding {
  public final LinearLayout root;
  public final GridLayout ePaperMyEditionsContainer;
  public final MaterialButton ePaperMyEditionsEditorButton;
  public final TextView emptyStateDetail;
  public final TextView emptyStateHeadline;
  public final ImageView emptyStateImage;
  public final ScrollView scrollContainer;

  public FragmentEpaperMyEditionsBinding(LinearLayout root, GridLayout ePaperMyEditionsContainer,
      MaterialButton ePaperMyEditionsEditorButton, TextView emptyStateDetail, TextView emptyStateHeadline,
      ImageView emptyStateImage, ScrollView scrollContainer) {
    this.root = root;
    this.ePaperMyEditionsContainer = ePaperMyEditionsContainer;
    this.ePaperMyEditionsEditorButton = ePaperMyEditionsEditorButton;
    this.emptyStateDetail = emptyStateDetail;
    this.emptyStateHeadline = emptyStateHeadline;
    this.emptyStateImage = emptyStateImage;
    this.scrollContainer = scrollContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToParent false and adds the root itself afterwards, so parent must be
   * non-null whenever attachToParent is true. The add happens before any lookup, so if a view is
   * missing, the exception is thrown with root already inside parent.
   */
  public static FragmentEpaperMyEditionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epaper_my_editions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the id of the lookup in progress, so the exception below names the first
    // view found missing. For example, with the grid present and the editor button absent, id is
    // R.id.ePaperMyEditionsEditorButton when control falls through to the throw.
    int id = R.id.ePaperMyEditionsContainer;
    GridLayout container = root.findViewById(id);
    if (container != null) {
      id = R.id.ePaperMyEditionsEditorButton;
      MaterialButton editorButton = root.findViewById(id);
      if (editorButton != null) {
        id = R.id.emptyStateDetail;
        TextView emptyStateDetail = root.findViewById(id);
        if (emptyStateDetail != null) {
          id = R.id.emptyStateHeadline;
          TextView emptyStateHeadline = root.findViewById(id);
          if (emptyStateHeadline != null) {
            id = R.id.emptyStateImage;
            ImageView emptyStateImage = root.findViewById(id);
            if (emptyStateImage != null) {
              id = R.id.scrollContainer;
              ScrollView scrollContainer = root.findViewById(id);
              if (scrollContainer != null) {
                // The cast assumes the layout's root element is a LinearLayout; any other root
                // type throws ClassCastException here.
                return new FragmentEpaperMyEditionsBinding((LinearLayout) root, container, editorButton,
                    emptyStateDetail, emptyStateHeadline, emptyStateImage, scrollContainer);
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups returned null. getResourceName turns the numeric id
    // into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}
