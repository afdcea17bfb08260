/*
 * Binds fragment_aspect_ratio and looks up its close button and two FixedAspectRatioFrameLayout
 * previews by id. bind either returns a binding with all three found or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout;

/**
 * Binding for fragment_aspect_ratio: the layout previews of the race-viewing aspect ratios (the
 * grid and, on tablets, the tablet layout) and a close button.
 */
public final class FragmentAspectRatioBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FixedAspectRatioFrameLayout gridLayout;

  @NonNull
  public final FixedAspectRatioFrameLayout tabletLayout;

  private FragmentAspectRatioBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull FixedAspectRatioFrameLayout gridLayout,
      @NonNull FixedAspectRatioFrameLayout tabletLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.gridLayout = gridLayout;
    this.tabletLayout = tabletLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added only when attachToParent is set, so bind always sees
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAspectRatioBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // The labeled block lets each missing view jump straight to the error below, and reaching the
    // return means all three exist.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // If close_button is found but grid_layout is not, the break leaves id at R.id.grid_layout
      // and tablet_layout is never looked up.
      id = R.id.grid_layout;
      FixedAspectRatioFrameLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.tablet_layout;
      FixedAspectRatioFrameLayout tabletLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabletLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAspectRatioBinding((FrameLayout) rootView, closeButton, gridLayout,
          tabletLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
