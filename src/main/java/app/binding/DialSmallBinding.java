package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.DrawnDialView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.TinyDialView;

/**
 * Binding for the {@link R.layout#view_dial_small} layout.
 */
public final class DialSmallBinding implements ViewBinding {
  public final DrawnDialView smallDialSpeedIndicator;

  public final TinyDialView smallDialTinyDial;

  /**
   * This is typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  public final View smallDialWindTapArea;

  /**
   * This is the parent given to inflate, or the view given to bind; it is not cast.
   */
  private final View rootView;

  private DialSmallBinding(View rootView, DrawnDialView smallDialSpeedIndicator,
      TinyDialView smallDialTinyDial, View smallDialWindTapArea) {
    this.rootView = rootView;
    this.smallDialSpeedIndicator = smallDialSpeedIndicator;
    this.smallDialTinyDial = smallDialTinyDial;
    this.smallDialWindTapArea = smallDialWindTapArea;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link DialSmallBinding}.
   *
   * @param layoutInflater the {@link LayoutInflater} to inflate the layout.
   * @param parent         the parent {@link ViewGroup} where {@link DialSmallBinding} is inflated
   *                       into.
   * @return a newly inflated {@link DialSmallBinding}.
   * @throws NullPointerException if {@code parent} is null.
   */
  public static DialSmallBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // A null parent is refused because the merged views need a container to join and to be
    // searched in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added straight into the parent, so the parent is bound.
    layoutInflater.inflate(R.layout.view_dial_small, parent);
    // The parent is the search root, so other views in it with these ids can be matched first.
    return DialSmallBinding.bind(parent);
  }

  /**
   * @param root the root {@link View} used for binding.
   * @return a newly instantiated {@link DialSmallBinding}.
   * @throws NullPointerException if any non-@Nullable views are missing.
   */
  public static DialSmallBinding bind(View root) {
    // id tracks the current lookup so the exception names the view that failed; later views are
    // then left unchecked.
    int id = R.id.small_dial_speed_indicator;
    DrawnDialView smallDialSpeedIndicator = ViewBindings.findChildViewById(root, R.id.small_dial_speed_indicator);
    if (smallDialSpeedIndicator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.small_dial_tiny_dial;
    TinyDialView smallDialTinyDial = ViewBindings.findChildViewById(root, R.id.small_dial_tiny_dial);
    if (smallDialTinyDial == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.small_dial_wind_tap_area;
    View smallDialWindTapArea = ViewBindings.findChildViewById(root, R.id.small_dial_wind_tap_area);
    if (smallDialWindTapArea == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    return new DialSmallBinding(root, smallDialSpeedIndicator, smallDialTinyDial, smallDialWindTapArea);
  }
}
