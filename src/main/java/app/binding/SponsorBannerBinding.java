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

/**
 * Binding for view_sponsor_banner, the race list's banner slot: a FrameLayout holding the
 * included Rolex banner (rolex_banner).
 */
public final class SponsorBannerBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewRolexBannerBinding rolexBanner;

  private SponsorBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewRolexBannerBinding rolexBanner) {
    this.rootView = rootView;
    this.rolexBanner = rolexBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sponsor_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsorBannerBinding bind(@NonNull View rootView) {
    int id = R.id.rolex_banner;
    View rolexBanner = ViewBindings.findChildViewById(rootView, id);
    if (rolexBanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SponsorBannerBinding((FrameLayout) rootView, ViewRolexBannerBinding.bind(rolexBanner));
  }
}
