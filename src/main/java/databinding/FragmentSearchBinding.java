/*
 * Holds the search screen's views in public final fields set once by the constructor, so every
 * code path of the screen reads one shared set of references. getRoot hands the FrameLayout root
 * to code that only knows ViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for the search screen (fragment_search); SearchFragment looks the views up and hands them in.
 */
public final class FragmentSearchBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final ImageButton abortButton;
  public final ImageView errorImage;
  public final EditText inputSearch;
  public final TextInputLayout inputSearchLayout;
  public final ImageButton resetInputButton;
  public final LinearLayout resultContainer;
  public final ScrollView resultLayout;
  public final TextView resultTitle;
  public final HbComposeView topicSlider;

  /**
   * Stores each argument without checking it, so a null passed in stays null in its field. Callers
   * must keep the argument order: abortButton and resetInputButton are both ImageButton, so
   * swapping them compiles yet wires each name to the other button.
   */
  public FragmentSearchBinding(FrameLayout rootView, ImageButton abortButton, ImageView errorImage, EditText inputSearch, TextInputLayout inputSearchLayout, ImageButton resetInputButton, LinearLayout resultContainer, ScrollView resultLayout, TextView resultTitle, HbComposeView topicSlider) {
    this.rootView = rootView;
    this.abortButton = abortButton;
    this.errorImage = errorImage;
    this.inputSearch = inputSearch;
    this.inputSearchLayout = inputSearchLayout;
    this.resetInputButton = resetInputButton;
    this.resultContainer = resultContainer;
    this.resultLayout = resultLayout;
    this.resultTitle = resultTitle;
    this.topicSlider = topicSlider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
