/*
 * Binds activity_epaper_article in one step: inflate inflates the layout and checks the five
 * required views one after another, returning the binding only when all of them are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.prirador.live.R;

/**
 * Binding for activity_epaper_article: the LinearLayout root, the article pager, the date label,
 * the back button and the two text-size buttons EPaperArticleActivity reads.
 */
public final class ActivityEpaperArticleBinding implements ViewBinding {
  public final LinearLayout root;
  public final ViewPager2 ePaperArticlePager;
  public final ImageView pdfBackButton;
  public final TextView pdfDateLabel;
  public final TextView pdfZoomInButton;
  public final TextView pdfZoomOutButton;

  public ActivityEpaperArticleBinding(LinearLayout root, ViewPager2 ePaperArticlePager, ImageView pdfBackButton,
      TextView pdfDateLabel, TextView pdfZoomInButton, TextView pdfZoomOutButton) {
    this.root = root;
    this.ePaperArticlePager = ePaperArticlePager;
    this.pdfBackButton = pdfBackButton;
    this.pdfDateLabel = pdfDateLabel;
    this.pdfZoomInButton = pdfZoomInButton;
    this.pdfZoomOutButton = pdfZoomOutButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivityEpaperArticleBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container until the caller
    // places it.
    View root = inflater.inflate(R.layout.activity_epaper_article, null, false);
    // id is set before each lookup, so when one fails it still holds that view's id for the
    // exception.
    int id = R.id.ePaperArticlePager;
    // findViewById searches the whole tree, the root itself included.
    ViewPager2 pager = root.findViewById(id);
    if (pager != null) {
      id = R.id.pdfBackButton;
      ImageView backButton = root.findViewById(id);
      if (backButton != null) {
        id = R.id.pdfDateLabel;
        TextView dateLabel = root.findViewById(id);
        if (dateLabel != null) {
          id = R.id.pdfZoomInButton;
          TextView zoomIn = root.findViewById(id);
          if (zoomIn != null) {
            id = R.id.pdfZoomOutButton;
            TextView zoomOut = root.findViewById(id);
            if (zoomOut != null) {
              // The root is cast to LinearLayout, so the layout's top element must be one.
              return new ActivityEpaperArticleBinding((LinearLayout) root, pager, backButton, dateLabel, zoomIn, zoomOut);
            }
          }
        }
      }
    }
    // Reached from any failed check; the message carries the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}
