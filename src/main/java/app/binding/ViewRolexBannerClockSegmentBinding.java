/*
 * Binds a merge layout of two StyledTextViews, a value and a unit. A merge layout has no root of
 * its own, so inflate adds its views straight into the given parent and then binds that parent as
 * the root. bind looks up the unit first, then the value, and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

/**
 * Binding for view_rolex_banner_clock_segment, a <merge> layout: a value and its unit, inflated
 * into the RolexBannerClockSegmentView passed as parent.
 */
public final class ViewRolexBannerClockSegmentBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView unitText;

  @NonNull
  public final StyledTextView valueText;

  private ViewRolexBannerClockSegmentBinding(@NonNull View rootView,
      @NonNull StyledTextView unitText, @NonNull StyledTextView valueText) {
    this.rootView = rootView;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRolexBannerClockSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs, because it cannot
    // be inflated without a parent.
    inflater.inflate(R.layout.view_rolex_banner_clock_segment, parent);
    // parent, not the inflated result, becomes the root, so getRoot returns the caller's view.
    return bind(parent);
  }

  @NonNull
  public static ViewRolexBannerClockSegmentBinding bind(@NonNull View rootView) {
    // id follows the lookups, so if only the value text is missing, the message names the value's
    // id.
    int id = R.id.rolex_clock_segment_unit;
    StyledTextView unitText = ViewBindings.findChildViewById(rootView, id);
    if (unitText != null) {
      id = R.id.rolex_clock_segment_value;
      StyledTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText != null) {
        return new ViewRolexBannerClockSegmentBinding(rootView, unitText, valueText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
