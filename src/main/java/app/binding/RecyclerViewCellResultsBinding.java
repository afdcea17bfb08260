/*
 * Wraps one inflated recycler_view_cell_results row and exposes its position label, score, team
 * icon, team name and underline as typed fields. inflate builds the row and passes it to bind, and
 * bind can also wrap a row view created elsewhere. Lookups run in field order, and the private
 * constructor runs only once all five are found, so no field of a built instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView;

/**
 * View binding for the recycler_view_cell_results layout.
 */
public final class RecyclerViewCellResultsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StyledTextView positionLabel;

    @NonNull
    public final DataTextView score;

    @NonNull
    public final RemoteFlagView teamIcon;

    @NonNull
    public final StyledTextView teamName;

    /**
     * Typed as a plain View, so any view class carrying the underline id passes the lookup.
     */
    @NonNull
    public final View underline;

    private RecyclerViewCellResultsBinding(@NonNull LinearLayout rootView,
            @NonNull StyledTextView positionLabel, @NonNull DataTextView score,
            @NonNull RemoteFlagView teamIcon, @NonNull StyledTextView teamName,
            @NonNull View underline) {
        this.rootView = rootView;
        this.positionLabel = positionLabel;
        this.score = score;
        this.teamIcon = teamIcon;
        this.teamName = teamName;
        this.underline = underline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewCellResultsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without the row being added. With attachToParent true,
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.recycler_view_cell_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewCellResultsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // A break from any of the five checks skips the return and reaches the throw with id still
        // set to that check's id. For example, if score and underline are both absent, the message
        // names results_row_score, since the block stops there.
        missingId: {
            id = R.id.results_row_position_label;
            StyledTextView positionLabel = ViewBindings.findChildViewById(rootView, id);
            if (positionLabel == null) {
                break missingId;
            }

            id = R.id.results_row_score;
            DataTextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.results_row_team_icon;
            RemoteFlagView teamIcon = ViewBindings.findChildViewById(rootView, id);
            if (teamIcon == null) {
                break missingId;
            }

            id = R.id.results_row_team_name;
            StyledTextView teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }

            id = R.id.underline;
            View underline = ViewBindings.findChildViewById(rootView, id);
            if (underline == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the row's root is not a LinearLayout.
            return new RecyclerViewCellResultsBinding((LinearLayout) rootView, positionLabel, score,
                    teamIcon, teamName, underline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
