/*
 * Binds the launch layout, a ConstraintLayout root with one ProgressBar child. inflate builds the
 * tree and passes it to bind, which requires the progress bar and otherwise throws. contentLayout
 * is the root itself rather than a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;

public final class LaunchFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  private LaunchFragmentBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after the
    // detached inflate.
    View root = inflater.inflate(R.layout.fragment_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // There is no lookup for contentLayout: it shares the root object, so getRoot() and
      // contentLayout refer to the same view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LaunchFragmentBinding((ConstraintLayout) rootView, progressBar, contentLayout);
    }
    // Only the progress bar can be missing, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
