/*
 * Wraps one inflated recycler_view_cell_team_select cell, rooted in a FrameLayout, and exposes its
 * team flag and team name. inflate creates the cell and hands it to bind. bind looks up both
 * children by id and builds the binding only when both exist, so neither field is null on an
 * instance.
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
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.FollowingTeamChoosingFlag;

/**
 * View binding for the recycler_view_cell_team_select layout.
 */
public final class RecyclerViewCellTeamSelectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * If a view with this id has another class, the assignment in bind throws ClassCastException
     * rather than the missing-view exception.
     */
    @NonNull
    public final FollowingTeamChoosingFlag teamFlag;

    @NonNull
    public final StyledTextView teamName;

    private RecyclerViewCellTeamSelectBinding(@NonNull FrameLayout rootView,
            @NonNull FollowingTeamChoosingFlag teamFlag, @NonNull StyledTextView teamName) {
        this.rootView = rootView;
        this.teamFlag = teamFlag;
        this.teamName = teamName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewCellTeamSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException. Otherwise parent only informs the layout params.
        View root = inflater.inflate(R.layout.recycler_view_cell_team_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewCellTeamSelectBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // The first failed lookup leaves id pointing at it. A missing team_select_flag is
        // reported, and team_select_name is not looked up.
        missingId: {
            id = R.id.team_select_flag;
            FollowingTeamChoosingFlag teamFlag = ViewBindings.findChildViewById(rootView, id);
            if (teamFlag == null) {
                break missingId;
            }

            id = R.id.team_select_name;
            StyledTextView teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }

            return new RecyclerViewCellTeamSelectBinding((FrameLayout) rootView, teamFlag,
                    teamName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
