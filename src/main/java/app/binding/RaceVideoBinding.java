/*
 * Binds the video screen layout: a RaceViewingGrid, a debug container, a ViewFlipper, broadcaster
 * branding views, a sponsor logo, a hashtag image, a logo and a bottom
 * FixedAspectRatioFrameLayout. bind looks up every view, but only two of them stop the bind when
 * absent, so callers must treat the other fields as possibly null. The root is kept as a plain
 * View with no cast, so any root type is accepted.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewingGrid;

public final class RaceVideoBinding implements ViewBinding {
    public final FixedAspectRatioFrameLayout bottomComponent;
    public final ImageView broadcasterIndicator;
    public final ImageView broadcasterLogo;
    public final LinearLayout broadcasterLogoContainer;
    public final StyledTextView broadcasterNameLabel;
    public final RaceViewingGrid grid;
    public final ImageView hashtagAsset;
    public final ImageView draravelLogo;
    /**
     * Stored without a cast, unlike the bindings here that require a specific root type.
     */
    private final View rootView;
    public final FrameLayout videoDebugContainer;
    public final ImageView videoSponsorLogo;
    public final ViewFlipper videoViewFlipper;

    private RaceVideoBinding(View rootView, FixedAspectRatioFrameLayout bottomComponent, ImageView broadcasterIndicator, ImageView broadcasterLogo, LinearLayout broadcasterLogoContainer, StyledTextView broadcasterNameLabel, RaceViewingGrid grid, ImageView hashtagAsset, ImageView draravelLogo, FrameLayout videoDebugContainer, ImageView videoSponsorLogo, ViewFlipper videoViewFlipper) {
        this.rootView = rootView;
        this.bottomComponent = bottomComponent;
        this.broadcasterIndicator = broadcasterIndicator;
        this.broadcasterLogo = broadcasterLogo;
        this.broadcasterLogoContainer = broadcasterLogoContainer;
        this.broadcasterNameLabel = broadcasterNameLabel;
        this.grid = grid;
        this.hashtagAsset = hashtagAsset;
        this.draravelLogo = draravelLogo;
        this.videoDebugContainer = videoDebugContainer;
        this.videoSponsorLogo = videoSponsorLogo;
        this.videoViewFlipper = videoViewFlipper;
    }

    public View getRoot() {
        return this.rootView;
    }

    public static RaceVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_race_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Only the grid and the video debug container are required; the other views may be null.
    public static RaceVideoBinding bind(View rootView) {
        // These optional lookups do not touch i. A missing view just leaves its field null and
        // does not stop the bind.
        FixedAspectRatioFrameLayout bottomComponent = (FixedAspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_component);
        ImageView broadcasterIndicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.broadcaster_indicator);
        ImageView broadcasterLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.broadcaster_logo);
        LinearLayout broadcasterLogoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.broadcaster_logo_container);
        StyledTextView broadcasterNameLabel = (StyledTextView) ViewBindings.findChildViewById(rootView, R.id.broadcaster_name_label);
        // i is set to the grid ID before its lookup, so that if the grid is absent control skips
        // straight to the throw with that ID.
        int i = R.id.grid;
        RaceViewingGrid grid = (RaceViewingGrid) ViewBindings.findChildViewById(rootView, i);
        if (grid != null) {
            ImageView hashtagAsset = (ImageView) ViewBindings.findChildViewById(rootView, R.id.hashtag_asset);
            ImageView draravelLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.draravel_logo);
            // i is reassigned just before the second required lookup. Example: grid found but
            // video_debug_container missing, so i equals video_debug_container at the throw.
            i = R.id.video_debug_container;
            FrameLayout videoDebugContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (videoDebugContainer != null) {
                // These lookups are reached only after both required views are found; if either is
                // missing they never run.
                ImageView videoSponsorLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.video_sponsor_logo);
                ViewFlipper videoViewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, R.id.video_view_flipper);
                return new RaceVideoBinding(rootView, bottomComponent, broadcasterIndicator, broadcasterLogo, broadcasterLogoContainer, broadcasterNameLabel, grid, hashtagAsset, draravelLogo, videoDebugContainer, videoSponsorLogo, videoViewFlipper);
            }
        }
        // The optional lookups never change i, so the message always names one of the two required
        // IDs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
