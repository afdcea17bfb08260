package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.views.RolexBannerView;

/**
 * Binding for view_rolex_banner: the RolexBannerView root, which finds its heading and clock
 * segments itself.
 */
public final class ViewRolexBannerBinding implements ViewBinding {

  @NonNull
  private final RolexBannerView rootView;

  private ViewRolexBannerBinding(@NonNull RolexBannerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RolexBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRolexBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rolex_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRolexBannerBinding bind(@NonNull View rootView) {
    return new ViewRolexBannerBinding((RolexBannerView) rootView);
  }
}
