/*
 * Holds direct references to the views of the large dial layout so callers can reach them without
 * looking each one up again. inflate adds the layout's views into a parent supplied by the caller
 * and then passes that same parent to bind. bind looks up each required view by id under the given
 * root and throws on the first one it cannot find. A binding can also be made by calling bind
 * directly on a view that already contains these views. After construction every field is final
 * and non-null, and getRoot returns the view that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.FadingImageButton;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.LegNumberView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.SmallDialView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.FollowingTeamChoosingFlag;

/**
 * Binding for the {@link R.layout#view_dial_large} layout.
 */
public final class DialLargeBinding implements ViewBinding {
  /**
   * Guideline is a View subclass in ConstraintLayout, so bind finds it by id like any other widget
   * even though it draws nothing.
   */
  public final Guideline dialBottomLine;

  public final Guideline dialTopLine;

  /**
   * The title, value and container fields carry a position in their names (top, top left, bottom,
   * bottom left, bottom right), but bind resolves each one separately and none is derived from
   * another.
   */
  public final StyledTextView largeDialBottomLeftTitle;

  public final DataTextView largeDialBottomLeftValue;

  public final LinearLayout largeDialBottomLeftView;

  public final StyledTextView largeDialBottomRightTitle;

  public final DataTextView largeDialBottomRightValue;

  public final LinearLayout largeDialBottomRightView;

  public final StyledTextView largeDialBottomTitle;

  public final DataTextView largeDialBottomValue;

  public final LinearLayout largeDialBottomView;

  /**
   * These fields use the project's own view classes. findChildViewById is generic, so the cast
   * happens when bind assigns its result: a layout that puts a different class under one of these
   * ids fails with ClassCastException, not with the missing-view message.
   */
  public final FadingImageButton largeDialInfoButton;

  public final LegNumberView largeDialLegNumber;

  public final SmallDialView largeDialSmallDial;

  public final FollowingTeamChoosingFlag largeDialTeamSelect;

  public final StyledTextView largeDialTopLeftTitle;

  public final DataTextView largeDialTopLeftValue;

  public final LinearLayout largeDialTopLeftView;

  public final StyledTextView largeDialTopTitle;

  public final DataTextView largeDialTopValue;

  public final LinearLayout largeDialTopView;

  /**
   * This is whatever view was handed to bind. When the binding comes from inflate, it is the
   * caller's parent ViewGroup rather than a view the layout created.
   */
  private final View rootView;

  /**
   * The constructor is private, so instances come only from bind, and by then every argument has
   * already passed its null check.
   */
  private DialLargeBinding(View rootView, Guideline dialBottomLine, Guideline dialTopLine,
      StyledTextView largeDialBottomLeftTitle, DataTextView largeDialBottomLeftValue,
      LinearLayout largeDialBottomLeftView, StyledTextView largeDialBottomRightTitle,
      DataTextView largeDialBottomRightValue, LinearLayout largeDialBottomRightView,
      StyledTextView largeDialBottomTitle, DataTextView largeDialBottomValue,
      LinearLayout largeDialBottomView, FadingImageButton largeDialInfoButton,
      LegNumberView largeDialLegNumber, SmallDialView largeDialSmallDial,
      FollowingTeamChoosingFlag largeDialTeamSelect, StyledTextView largeDialTopLeftTitle,
      DataTextView largeDialTopLeftValue, LinearLayout largeDialTopLeftView,
      StyledTextView largeDialTopTitle, DataTextView largeDialTopValue,
      LinearLayout largeDialTopView) {
    // These are plain assignments with no checks of their own; the null checks happen in bind
    // before this runs.
    this.rootView = rootView;
    this.dialBottomLine = dialBottomLine;
    this.dialTopLine = dialTopLine;
    this.largeDialBottomLeftTitle = largeDialBottomLeftTitle;
    this.largeDialBottomLeftValue = largeDialBottomLeftValue;
    this.largeDialBottomLeftView = largeDialBottomLeftView;
    this.largeDialBottomRightTitle = largeDialBottomRightTitle;
    this.largeDialBottomRightValue = largeDialBottomRightValue;
    this.largeDialBottomRightView = largeDialBottomRightView;
    this.largeDialBottomTitle = largeDialBottomTitle;
    this.largeDialBottomValue = largeDialBottomValue;
    this.largeDialBottomView = largeDialBottomView;
    this.largeDialInfoButton = largeDialInfoButton;
    this.largeDialLegNumber = largeDialLegNumber;
    this.largeDialSmallDial = largeDialSmallDial;
    this.largeDialTeamSelect = largeDialTeamSelect;
    this.largeDialTopLeftTitle = largeDialTopLeftTitle;
    this.largeDialTopLeftValue = largeDialTopLeftValue;
    this.largeDialTopLeftView = largeDialTopLeftView;
    this.largeDialTopTitle = largeDialTopTitle;
    this.largeDialTopValue = largeDialTopValue;
    this.largeDialTopView = largeDialTopView;
  }

  /**
   * getRoot returns View rather than a layout class, matching the constructor. Through inflate
   * this is the parent that was passed in, and that parent can be any kind of ViewGroup.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link DialLargeBinding}.
   *
   * @param layoutInflater the {@link LayoutInflater} to inflate the layout.
   * @param parent         the parent {@link ViewGroup} where {@link DialLargeBinding} is inflated
   *                       into.
   * @return a newly inflated {@link DialLargeBinding}.
   * @throws NullPointerException if {@code parent} is null.
   */
  public static DialLargeBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // The explicit check fails with a message naming the argument. Without it, the two-argument
    // inflate would attach nothing, and bind would later fail on a null root with a less useful
    // error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added straight into the parent, so the parent is bound.
    layoutInflater.inflate(R.layout.view_dial_large, parent);
    // bind searches the whole parent. If parent already holds views with the same ids, for example
    // from an earlier inflation of this layout, the lookup returns the first match in child order
    // and binds those views instead of the ones just added.
    return DialLargeBinding.bind(parent);
  }

  /**
   * @param root the root {@link View} used for binding.
   * @return a newly instantiated {@link DialLargeBinding}.
   * @throws NullPointerException if any non-@Nullable views are missing.
   */
  public static DialLargeBinding bind(View root) {
    // id is reassigned before each lookup so that the exception message, built through
    // getResourceName, names the view that was actually missing. For example, if only the top-left
    // value view is absent, every earlier check passes and the message carries the resource name
    // of large_dial_top_left_value.
    int id = R.id.dial_bottom_line;
    // findChildViewById searches the children of root and their descendants, never root itself. A
    // root that is not a ViewGroup finds nothing, so bind fails at this first check.
    Guideline dialBottomLine = ViewBindings.findChildViewById(root, R.id.dial_bottom_line);
    // The checks run in the fixed order of these blocks and stop at the first failure. A layout
    // missing several views reports only the earliest one, and later lookups are never attempted.
    if (dialBottomLine == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.dial_top_line;
    Guideline dialTopLine = ViewBindings.findChildViewById(root, R.id.dial_top_line);
    if (dialTopLine == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_left_title;
    StyledTextView largeDialBottomLeftTitle = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_left_title);
    if (largeDialBottomLeftTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_left_value;
    DataTextView largeDialBottomLeftValue = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_left_value);
    if (largeDialBottomLeftValue == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_left_view;
    LinearLayout largeDialBottomLeftView = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_left_view);
    if (largeDialBottomLeftView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_right_title;
    StyledTextView largeDialBottomRightTitle = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_right_title);
    if (largeDialBottomRightTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_right_value;
    DataTextView largeDialBottomRightValue = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_right_value);
    if (largeDialBottomRightValue == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_right_view;
    LinearLayout largeDialBottomRightView = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_right_view);
    if (largeDialBottomRightView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_title;
    StyledTextView largeDialBottomTitle = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_title);
    if (largeDialBottomTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_value;
    DataTextView largeDialBottomValue = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_value);
    if (largeDialBottomValue == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_bottom_view;
    LinearLayout largeDialBottomView = ViewBindings.findChildViewById(root, R.id.large_dial_bottom_view);
    if (largeDialBottomView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_info_button;
    FadingImageButton largeDialInfoButton = ViewBindings.findChildViewById(root, R.id.large_dial_info_button);
    if (largeDialInfoButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_leg_number;
    LegNumberView largeDialLegNumber = ViewBindings.findChildViewById(root, R.id.large_dial_leg_number);
    if (largeDialLegNumber == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The small dial is found by id like any leaf view and is kept as its own view type; no inner
    // binding is created for its contents here.
    id = R.id.large_dial_small_dial;
    SmallDialView largeDialSmallDial = ViewBindings.findChildViewById(root, R.id.large_dial_small_dial);
    if (largeDialSmallDial == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_team_select;
    FollowingTeamChoosingFlag largeDialTeamSelect = ViewBindings.findChildViewById(root, R.id.large_dial_team_select);
    if (largeDialTeamSelect == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_top_left_title;
    StyledTextView largeDialTopLeftTitle = ViewBindings.findChildViewById(root, R.id.large_dial_top_left_title);
    if (largeDialTopLeftTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_top_left_value;
    DataTextView largeDialTopLeftValue = ViewBindings.findChildViewById(root, R.id.large_dial_top_left_value);
    if (largeDialTopLeftValue == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_top_left_view;
    LinearLayout largeDialTopLeftView = ViewBindings.findChildViewById(root, R.id.large_dial_top_left_view);
    if (largeDialTopLeftView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_top_title;
    StyledTextView largeDialTopTitle = ViewBindings.findChildViewById(root, R.id.large_dial_top_title);
    if (largeDialTopTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.large_dial_top_value;
    DataTextView largeDialTopValue = ViewBindings.findChildViewById(root, R.id.large_dial_top_value);
    if (largeDialTopValue == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // This is the last required view. The binding has no optional views, so any single absence
    // aborts the whole bind.
    id = R.id.large_dial_top_view;
    LinearLayout largeDialTopView = ViewBindings.findChildViewById(root, R.id.large_dial_top_view);
    if (largeDialTopView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The argument order must match the constructor's parameter list exactly. Several neighbouring
    // views share a type (StyledTextView, DataTextView, LinearLayout), so swapping two of them
    // still compiles but wires the wrong views to the fields.
    return new DialLargeBinding(root, dialBottomLine, dialTopLine, largeDialBottomLeftTitle, largeDialBottomLeftValue, largeDialBottomLeftView, largeDialBottomRightTitle, largeDialBottomRightValue, largeDialBottomRightView, largeDialBottomTitle, largeDialBottomValue, largeDialBottomView, largeDialInfoButton, largeDialLegNumber, largeDialSmallDial, largeDialTeamSelect, largeDialTopLeftTitle, largeDialTopLeftValue, largeDialTopLeftView, largeDialTopTitle, largeDialTopValue, largeDialTopView);
  }
}
