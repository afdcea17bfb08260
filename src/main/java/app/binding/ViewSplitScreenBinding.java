/*
 * Binds a merge layout: inflate adds its views into the given parent, then the private constructor
 * looks up both teams' flags, dials and stats and the comparison list under that parent. Each
 * lookup goes through find, which throws a NullPointerException with the resource name on the
 * first missing id. A binding therefore exists only when all seven views were found, and inflate
 * is the only way to build one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.SmallDialView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.stat.StatView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.FollowingTeamChoosingFlag;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag;

/**
 * Binding for view_split_screen (a merge layout): two teams' flags, dials and stats over one
 * comparison list.
 */
public final class ViewSplitScreenBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final FollowingTeamChoosingFlag team1Flag;
    @NonNull
    public final TeamChoosingFlag team2Flag;
    @NonNull
    public final SmallDialView team1Dial;
    @NonNull
    public final SmallDialView team2Dial;
    @NonNull
    public final StatView team1Stats;
    @NonNull
    public final StatView team2Stats;
    @NonNull
    public final RecyclerView comparisonList;

    /**
     * Lookups run in field order, so the error names the earliest missing view; a missing team2
     * dial is reported even if the stats are also gone.
     */
    private ViewSplitScreenBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        team1Flag = find(rootView, R.id.split_screen_team1_flag);
        team2Flag = find(rootView, R.id.split_screen_team2_flag);
        team1Dial = find(rootView, R.id.split_screen_team1_dial);
        team2Dial = find(rootView, R.id.split_screen_team2_dial);
        team1Stats = find(rootView, R.id.split_screen_team1_stats);
        team2Stats = find(rootView, R.id.split_screen_team2_stats);
        comparisonList = find(rootView, R.id.split_screen_comparison_list);
    }

    /**
     * T is inferred from the field being assigned, so a view of another type fails with
     * ClassCastException at that assignment rather than here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** The merge layout's views join parent, which must not be null. */
    @NonNull
    public static ViewSplitScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the merged views to parent right away, and parent then serves as the root.
        inflater.inflate(R.layout.view_split_screen, parent);
        return new ViewSplitScreenBinding(parent);
    }
}
