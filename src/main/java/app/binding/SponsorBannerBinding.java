/*
 * Binds view_sponsor_banner by finding the included banner view under its FrameLayout root and
 * handing it to the banner's own binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;

/**
 * Binding for view_sponsor_banner, the race list's banner slot holding the Rolex banner.
 */
public final class SponsorBannerBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewRolexBannerBinding rolexBanner;

  private SponsorBannerBinding(@NonNull FrameLayout rootView, @NonNull ViewRolexBannerBinding rolexBanner) {
    this.rootView = rootView;
    this.rolexBanner = rolexBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorBannerBinding bind(@NonNull View rootView) {
    // A null lookup throws below with the id's resource name; otherwise the view becomes the
    // nested binding.
    View banner = ViewBindings.findChildViewById(rootView, R.id.rolex_banner);
    if (banner == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rolex_banner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Two casts happen: the root to FrameLayout here, and the banner view to its own type inside
    // the nested bind. Either throws ClassCastException on a mismatch.
    return new SponsorBannerBinding((FrameLayout) rootView, ViewRolexBannerBinding.bind(banner));
  }
}
