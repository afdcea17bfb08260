/*
 * Binds view_rolex_banner, whose root is the banner view itself, so there are no children to look
 * up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draravel.secondscreen.ui.components.views.RolexBannerView;

/**
 * Binding for view_rolex_banner, whose root is the banner itself.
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
  public static ViewRolexBannerBinding bind(@NonNull View rootView) {
    // The only check is this cast: a root of another type throws ClassCastException.
    return new ViewRolexBannerBinding((RolexBannerView) rootView);
  }
}
