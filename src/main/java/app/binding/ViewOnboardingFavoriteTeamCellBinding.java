/*
 * Binds one team cell of view_onboarding_favorite_team_cell: an image and a text label inside a
 * FixedAspectRatioFrameLayout root. inflate creates the cell root detached, optionally adds it to
 * parent, and passes it to bind. bind looks up the image, then the label, and returns the binding
 * only if both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout;

public final class ViewOnboardingFavoriteTeamCellBinding implements ViewBinding {
    /**
     * The root keeps its FixedAspectRatioFrameLayout type so getRoot returns it directly. bind
     * enforces this with a cast.
     */
    @NonNull
    private final FixedAspectRatioFrameLayout rootView;

    @NonNull
    public final ImageView teamCellImage;

    @NonNull
    public final StyledTextView teamCellLabel;

    private ViewOnboardingFavoriteTeamCellBinding(@NonNull FixedAspectRatioFrameLayout rootView,
            @NonNull ImageView teamCellImage, @NonNull StyledTextView teamCellLabel) {
        this.rootView = rootView;
        this.teamCellImage = teamCellImage;
        this.teamCellLabel = teamCellLabel;
    }

    @Override
    @NonNull
    public FixedAspectRatioFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOnboardingFavoriteTeamCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false gives back the cell's own root so it can be bound on its own. A
        // caller that adds the view itself later passes attachToParent false; a true value needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_onboarding_favorite_team_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOnboardingFavoriteTeamCellBinding bind(@NonNull View rootView) {
        int id;
        // The image is checked before the label. If both are absent, the exception names
        // team_cell_image, because the block breaks at the first null.
        missingId: {
            id = R.id.team_cell_image;
            ImageView teamCellImage = ViewBindings.findChildViewById(rootView, id);
            if (teamCellImage == null) {
                break missingId;
            }

            id = R.id.team_cell_label;
            StyledTextView teamCellLabel = ViewBindings.findChildViewById(rootView, id);
            if (teamCellLabel == null) {
                break missingId;
            }

            // Reached only after both lookups succeed. A root of another type then throws
            // ClassCastException from the cast.
            return new ViewOnboardingFavoriteTeamCellBinding((FixedAspectRatioFrameLayout) rootView,
                    teamCellImage, teamCellLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
