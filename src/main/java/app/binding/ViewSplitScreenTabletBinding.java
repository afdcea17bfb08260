/*
 * Inflates a merge layout of two RaceViewingGrid views into the given parent and binds that parent
 * as the root. Both grids are looked up before the single null check. A missing grid therefore
 * throws a NullPointerException whose message names the layout rather than the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewingGrid;

/**
 * Binding for view_split_screen_tablet (a merge layout): one race grid per team, side by side.
 */
public final class ViewSplitScreenTabletBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final RaceViewingGrid team1Grid;
    @NonNull
    public final RaceViewingGrid team2Grid;

    private ViewSplitScreenTabletBinding(@NonNull ViewGroup rootView, @NonNull RaceViewingGrid team1Grid,
            @NonNull RaceViewingGrid team2Grid) {
        this.rootView = rootView;
        this.team1Grid = team1Grid;
        this.team2Grid = team2Grid;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** The merge layout's views join parent, which must not be null. */
    @NonNull
    public static ViewSplitScreenTabletBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating into parent attaches the merged grids to it, so the lookups below search the
        // parent.
        inflater.inflate(R.layout.view_split_screen_tablet, parent);
        RaceViewingGrid team1Grid = ViewBindings.findChildViewById(parent, R.id.split_screen_team1_grid);
        RaceViewingGrid team2Grid = ViewBindings.findChildViewById(parent, R.id.split_screen_team2_grid);
        // Either grid missing fails the whole binding.
        if (team1Grid == null || team2Grid == null) {
            throw new NullPointerException("Missing required view in view_split_screen_tablet");
        }
        return new ViewSplitScreenTabletBinding(parent, team1Grid, team2Grid);
    }
}
