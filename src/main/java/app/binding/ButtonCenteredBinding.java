package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

/**
 * Binding for the {@link R.layout#view_button_centered} layout.
 */
public final class ButtonCenteredBinding implements ViewBinding {
  public final AppCompatImageView centeredButtonIcon;

  public final StyledTextView centeredButtonText;

  /**
   * This is the parent passed to inflate, or whatever view was passed to bind; the layout supplies
   * no root of its own.
   */
  private final View rootView;

  private ButtonCenteredBinding(View rootView, AppCompatImageView centeredButtonIcon,
      StyledTextView centeredButtonText) {
    this.rootView = rootView;
    this.centeredButtonIcon = centeredButtonIcon;
    this.centeredButtonText = centeredButtonText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ButtonCenteredBinding}.
   *
   * @param layoutInflater the {@link LayoutInflater} to inflate the layout.
   * @param parent         the parent {@link ViewGroup} where {@link ButtonCenteredBinding} is
   *                       inflated into.
   * @return a newly inflated {@link ButtonCenteredBinding}.
   * @throws NullPointerException if {@code parent} is null.
   */
  public static ButtonCenteredBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // Without a parent, the inflated views would have no container to join and nothing to bind
    // against, so null is refused up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added straight into the parent, so the parent is bound.
    layoutInflater.inflate(R.layout.view_button_centered, parent);
    // The parent is the search root. If it already holds other views with these ids, the first
    // match found may belong to them.
    return ButtonCenteredBinding.bind(parent);
  }

  /**
   * @param root the root {@link View} used for binding.
   * @return a newly instantiated {@link ButtonCenteredBinding}.
   * @throws NullPointerException if any non-@Nullable views are missing.
   */
  public static ButtonCenteredBinding bind(View root) {
    // A missing icon is reported before the text is checked, and the message carries the resource
    // name for id.
    int id = R.id.centered_button_icon;
    AppCompatImageView centeredButtonIcon = ViewBindings.findChildViewById(root, R.id.centered_button_icon);
    if (centeredButtonIcon == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.centered_button_text;
    StyledTextView centeredButtonText = ViewBindings.findChildViewById(root, R.id.centered_button_text);
    if (centeredButtonText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    return new ButtonCenteredBinding(root, centeredButtonIcon, centeredButtonText);
  }
}
