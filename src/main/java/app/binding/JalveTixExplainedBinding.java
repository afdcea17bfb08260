/*
 * Gives typed access to the views of the fragment_race_map_explained layout, under field names
 * that begin with jalveTixExplained. inflate always builds the layout as a separate tree with its
 * own root, adds it to the parent only when asked, and then calls bind on that root. bind looks up
 * each required view by its race_map_explained id and throws on the first one missing. The root
 * must be a ConstraintLayout, because bind casts it before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.AngledButton;
import com.draravel.secondscreen.ui.components.spacing.StatusBarHeightView;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;

/**
 * Binding for the {@link R.layout#fragment_race_map_explained} layout.
 */
public final class JalveTixExplainedBinding implements ViewBinding {
  /**
   * The field names do not match the ids they are bound from. Each field is looked up under a
   * race_map_explained id, so searching the layout for a field name finds nothing; go by the ids
   * in bind.
   */
  public final AngledButton jalveTixExplainedButton;

  public final RemoteFlagView jalveTixExplainedFlag;

  public final TextView jalveTixExplainedMessage;

  public final StatusBarHeightView jalveTixExplainedStatusbar;

  public final TextView jalveTixExplainedSubtitle;

  public final TextView jalveTixExplainedTitle;

  public final Toolbar jalveTixExplainedToolbar;

  /**
   * The root is typed as ConstraintLayout because it is the layout's own top view and bind casts
   * it to that class.
   */
  private final ConstraintLayout rootView;

  private JalveTixExplainedBinding(ConstraintLayout rootView, AngledButton jalveTixExplainedButton,
      RemoteFlagView jalveTixExplainedFlag, TextView jalveTixExplainedMessage,
      StatusBarHeightView jalveTixExplainedStatusbar, TextView jalveTixExplainedSubtitle,
      TextView jalveTixExplainedTitle, Toolbar jalveTixExplainedToolbar) {
    this.rootView = rootView;
    this.jalveTixExplainedButton = jalveTixExplainedButton;
    this.jalveTixExplainedFlag = jalveTixExplainedFlag;
    this.jalveTixExplainedMessage = jalveTixExplainedMessage;
    this.jalveTixExplainedStatusbar = jalveTixExplainedStatusbar;
    this.jalveTixExplainedSubtitle = jalveTixExplainedSubtitle;
    this.jalveTixExplainedTitle = jalveTixExplainedTitle;
    this.jalveTixExplainedToolbar = jalveTixExplainedToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link JalveTixExplainedBinding}.
   *
   * @param layoutInflater the {@link LayoutInflater} to inflate the layout.
   * @param parent         the parent {@link ViewGroup} to attach the inflated layout.
   * @param attachToRoot   {@code true} to attach the inflated layout to the parent view, {@code
   *                       false} to not attach to the parent view.
   * @return a newly inflated {@link JalveTixExplainedBinding}.
   */
  public static JalveTixExplainedBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToRoot) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent without attaching the view. Adding the view by hand afterwards keeps those params,
    // and the returned view is the layout's root, not parent.
    View root = layoutInflater.inflate(R.layout.fragment_race_map_explained, parent, false);

    // When attachToRoot is true, parent must be non-null because addView is called on it. With
    // false, parent may be null, and the root is then inflated without layout params from a
    // parent.
    if (attachToRoot) {
      parent.addView(root);
    }

    // Binding starts from root, so other views in parent are never picked up, even after root has
    // been added to it.
    return JalveTixExplainedBinding.bind(root);
  }

  /**
   * @param root the root {@link View} used for binding.
   * @return a newly instantiated {@link JalveTixExplainedBinding}.
   * @throws NullPointerException if any non-@Nullable views are missing.
   */
  public static JalveTixExplainedBinding bind(View root) {
    // Each lookup first records its id so the failure message can name the exact view that was
    // missing.
    int id = R.id.race_map_explained_button;
    AngledButton jalveTixExplainedButton = ViewBindings.findChildViewById(root, R.id.race_map_explained_button);
    if (jalveTixExplainedButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_map_explained_flag;
    RemoteFlagView jalveTixExplainedFlag = ViewBindings.findChildViewById(root, R.id.race_map_explained_flag);
    if (jalveTixExplainedFlag == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_map_explained_message;
    TextView jalveTixExplainedMessage = ViewBindings.findChildViewById(root, R.id.race_map_explained_message);
    if (jalveTixExplainedMessage == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_map_explained_statusbar;
    StatusBarHeightView jalveTixExplainedStatusbar = ViewBindings.findChildViewById(root, R.id.race_map_explained_statusbar);
    if (jalveTixExplainedStatusbar == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_map_explained_subtitle;
    TextView jalveTixExplainedSubtitle = ViewBindings.findChildViewById(root, R.id.race_map_explained_subtitle);
    if (jalveTixExplainedSubtitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_map_explained_title;
    TextView jalveTixExplainedTitle = ViewBindings.findChildViewById(root, R.id.race_map_explained_title);
    if (jalveTixExplainedTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_map_explained_toolbar;
    Toolbar jalveTixExplainedToolbar = ViewBindings.findChildViewById(root, R.id.race_map_explained_toolbar);
    if (jalveTixExplainedToolbar == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException when the root is not a ConstraintLayout, but only after
    // every lookup above has succeeded.
    return new JalveTixExplainedBinding((ConstraintLayout) root, jalveTixExplainedButton, jalveTixExplainedFlag, jalveTixExplainedMessage, jalveTixExplainedStatusbar, jalveTixExplainedSubtitle, jalveTixExplainedTitle, jalveTixExplainedToolbar);
  }
}
