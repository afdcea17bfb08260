/*
 * Gives typed access to the fragment_race_list layout, with a nested SponsorBannerBinding for its
 * banner container. inflate creates the layout with its own root, adds it to the parent only when
 * asked, and calls bind on that root. bind looks up each required view and throws on the first one
 * missing. It also wraps the banner container in its own binding and casts the root to
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.views.LinePageView;

/**
 * Binding for the {@link R.layout#fragment_race_list} layout.
 */
public final class RaceListBinding implements ViewBinding {
  /**
   * The RecyclerView and the SwipeRefreshLayout are found as separate views. bind only checks that
   * both ids exist under the root, not how the two views are nested.
   */
  public final RecyclerView contents;

  public final LinePageView pageIndicator;

  public final ProgressBar racesSpinner;

  /**
   * The banner container and the logo container are bound from ids whose names differ from their
   * field names. Check the ids in bind before renaming views in the layout.
   */
  public final SponsorBannerBinding sponsorBannerContainer;

  public final FrameLayout logoContainer;

  public final ImageView scrollDownIndicator;

  public final SwipeRefreshLayout swipeRefreshWrapper;

  public final View topGradientView;

  /**
   * The root is the layout's own top view; bind casts it to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  private RaceListBinding(ConstraintLayout rootView, RecyclerView contents, LinePageView pageIndicator,
      ProgressBar racesSpinner, SponsorBannerBinding sponsorBannerContainer,
      FrameLayout logoContainer, ImageView scrollDownIndicator,
      SwipeRefreshLayout swipeRefreshWrapper, View topGradientView) {
    this.rootView = rootView;
    this.contents = contents;
    this.pageIndicator = pageIndicator;
    this.racesSpinner = racesSpinner;
    this.sponsorBannerContainer = sponsorBannerContainer;
    this.logoContainer = logoContainer;
    this.scrollDownIndicator = scrollDownIndicator;
    this.swipeRefreshWrapper = swipeRefreshWrapper;
    this.topGradientView = topGradientView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link RaceListBinding}.
   *
   * @param layoutInflater the {@link LayoutInflater} to inflate the layout.
   * @param parent         the parent {@link ViewGroup} to attach the inflated layout.
   * @param attachToRoot   {@code true} to attach the inflated layout to the parent view, {@code
   *                       false} to not attach to the parent view.
   * @return a newly inflated {@link RaceListBinding}.
   */
  public static RaceListBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToRoot) {
    // With attachToRoot false, the inflater returns the layout root and uses parent only to build
    // layout params for it.
    View root = layoutInflater.inflate(R.layout.fragment_race_list, parent, false);

    // When attachToRoot is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToRoot) {
      parent.addView(root);
    }

    // bind starts at the layout root, so views elsewhere in parent are never matched.
    return RaceListBinding.bind(root);
  }

  /**
   * @param root the root {@link View} used for binding.
   * @return a newly instantiated {@link RaceListBinding}.
   * @throws NullPointerException if any non-@Nullable views are missing.
   */
  public static RaceListBinding bind(View root) {
    // id is updated before each lookup so a failure names the view that was actually absent;
    // checks stop at the first failure.
    int id = R.id.contents;
    RecyclerView contents = ViewBindings.findChildViewById(root, R.id.contents);
    if (contents == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.page_indicator;
    LinePageView pageIndicator = ViewBindings.findChildViewById(root, R.id.page_indicator);
    if (pageIndicator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.races_spinner;
    ProgressBar racesSpinner = ViewBindings.findChildViewById(root, R.id.races_spinner);
    if (racesSpinner == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.rolex_banner_container;
    // The container is first required as a plain View, so its absence produces the usual
    // missing-view message.
    View sponsorBannerContainerView = ViewBindings.findChildViewById(root, R.id.rolex_banner_container);
    if (sponsorBannerContainerView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // SponsorBannerBinding.bind receives the container as its root, and the nested binding is
    // stored instead of the raw view.
    SponsorBannerBinding sponsorBannerContainer = SponsorBannerBinding.bind(sponsorBannerContainerView);

    id = R.id.draravel_logo_container;
    FrameLayout logoContainer = ViewBindings.findChildViewById(root, R.id.draravel_logo_container);
    if (logoContainer == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.scroll_down_indicator;
    ImageView scrollDownIndicator = ViewBindings.findChildViewById(root, R.id.scroll_down_indicator);
    if (scrollDownIndicator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.swipe_refresh_wrapper;
    SwipeRefreshLayout swipeRefreshWrapper = ViewBindings.findChildViewById(root, R.id.swipe_refresh_wrapper);
    if (swipeRefreshWrapper == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.top_gradient_view;
    View topGradientView = ViewBindings.findChildViewById(root, R.id.top_gradient_view);
    if (topGradientView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException for a root that is not a ConstraintLayout. Arguments must
    // follow the constructor's parameter order exactly.
    return new RaceListBinding((ConstraintLayout) root, contents, pageIndicator, racesSpinner, sponsorBannerContainer, logoContainer, scrollDownIndicator, swipeRefreshWrapper, topGradientView);
  }
}
