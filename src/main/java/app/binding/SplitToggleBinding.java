/*
 * Binds the split toggle layout, whose views are merged straight into a caller's parent: two
 * guidelines, a top-left and a bottom-right container, and two title and text pairs. inflate adds
 * the layout's children to parent and then binds parent itself, so the binding's root is the
 * caller's view rather than one it created. bind resolves all eight children by id in a fixed
 * order and throws on the first absent one. It can also be called on any existing view that
 * already contains them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

public final class SplitToggleBinding implements ViewBinding {

  /**
   * Typed as plain View because the root is whatever parent or view was passed in, with no cast
   * applied.
   */
  @NonNull
  private final View rootView;

  /**
   * The guidelines are looked up like the other children, so a layout change that drops either one
   * makes bind throw.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final FrameLayout bottomRightContainer;

  @NonNull
  public final StyledTextView text1;

  @NonNull
  public final StyledTextView text2;

  @NonNull
  public final StyledTextView title1;

  @NonNull
  public final StyledTextView title2;

  @NonNull
  public final FrameLayout topLeftContainer;

  private SplitToggleBinding(@NonNull View rootView, @NonNull Guideline horizontalGuideline,
      @NonNull Guideline verticalGuideline, @NonNull FrameLayout bottomRightContainer,
      @NonNull StyledTextView text1, @NonNull StyledTextView text2, @NonNull StyledTextView title1,
      @NonNull StyledTextView title2, @NonNull FrameLayout topLeftContainer) {
    this.rootView = rootView;
    this.horizontalGuideline = horizontalGuideline;
    this.verticalGuideline = verticalGuideline;
    this.bottomRightContainer = bottomRightContainer;
    this.text1 = text1;
    this.text2 = text2;
    this.title1 = title1;
    this.title2 = title2;
    this.topLeftContainer = topLeftContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a <merge> root, so it is inflated straight into the parent.
  @NonNull
  public static SplitToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check throws with the parameter
    // name before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged children to parent, so there is no
    // attachToParent choice here.
    inflater.inflate(R.layout.view_split_toggle, parent);
    // Binding the parent, not the inflate result, is what lets the lookups below find the merged
    // children.
    return bind(parent);
  }

  @NonNull
  public static SplitToggleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline_horizontal;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.split_toggle_bottom_right_container;
      FrameLayout bottomRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightContainer == null) {
        break missingId;
      }

      id = R.id.split_toggle_text_1;
      StyledTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.split_toggle_text_2;
      StyledTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.split_toggle_title_1;
      StyledTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.split_toggle_title_2;
      StyledTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.split_toggle_top_left_container;
      FrameLayout topLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (topLeftContainer == null) {
        break missingId;
      }

      // rootView is stored as is, with no cast, so any view type containing these ids is accepted
      // as the root.
      return new SplitToggleBinding(rootView, horizontalGuideline, verticalGuideline,
          bottomRightContainer, text1, text2, title1, title2, topLeftContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
