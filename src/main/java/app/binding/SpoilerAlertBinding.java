/*
 * Binds the spoiler alert layout, a FrameLayout root with two AngledButtons, one identified by id
 * as permanent and one as temporary. inflate builds the tree, optionally attaches it, and passes
 * it to bind. bind requires both buttons and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.AngledButton;

public final class SpoilerAlertBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AngledButton permanentButton;

  @NonNull
  public final AngledButton temporaryButton;

  private SpoilerAlertBinding(@NonNull FrameLayout root,
      @NonNull AngledButton permanentButton, @NonNull AngledButton temporaryButton) {
    this.root = root;
    this.permanentButton = permanentButton;
    this.temporaryButton = temporaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the view gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static SpoilerAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpoilerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spoiler_alert, parent, false);
    // The one-argument overload passes false, so addView on a null parent happens only if a caller
    // passes null with true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpoilerAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spoilers_button_permanent;
      AngledButton permanentButton = ViewBindings.findChildViewById(rootView, id);
      if (permanentButton == null) {
        break missingId;
      }

      id = R.id.spoilers_button_temporary;
      AngledButton temporaryButton = ViewBindings.findChildViewById(rootView, id);
      if (temporaryButton == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a FrameLayout.
      return new SpoilerAlertBinding((FrameLayout) rootView, permanentButton, temporaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
