/*
 * Binds a results page whose root is a PageContainer. It exposes the event and race names, a
 * title, a score column title, a table header row, secondary labels, the winner's flag and a
 * RecyclerView for the result rows. inflate builds the tree and delegates to bind. bind requires
 * all eight children, finds them in a fixed order with each lookup nested under the previous
 * success, and reports the first absent ID through one NullPointerException at the end.
 */
package app.binding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.PageContainer;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;

public final class RaceResultsBinding implements ViewBinding {
    /**
     * This is the root of the inflated tree, stored after a cast in bind. getRoot returns it, and
     * every other field is one of its descendants.
     */
    private final PageContainer rootView;
    public final StyledTextView eventName;
    public final StyledTextView raceName;
    /**
     * No adapter or layout manager is set here; the binding only hands the RecyclerView out.
     */
    public final RecyclerView resultsTable;
    public final StyledTextView scoreTitle;
    public final LinearLayout secondaryLabels;
    public final LinearLayout tableHeader;
    public final StyledTextView title;
    public final RemoteFlagView winnerFlag;

    private RaceResultsBinding(PageContainer rootView, StyledTextView eventName, StyledTextView raceName, RecyclerView resultsTable, StyledTextView scoreTitle, LinearLayout secondaryLabels, LinearLayout tableHeader, StyledTextView title, RemoteFlagView winnerFlag) {
        this.rootView = rootView;
        this.eventName = eventName;
        this.raceName = raceName;
        this.resultsTable = resultsTable;
        this.scoreTitle = scoreTitle;
        this.secondaryLabels = secondaryLabels;
        this.tableHeader = tableHeader;
        this.title = title;
        this.winnerFlag = winnerFlag;
    }

    public static RaceResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_race_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RaceResultsBinding bind(View rootView) {
        // The search order is event_name, race_name, results_table, score_title, secondary_labels,
        // table_header, title, winner_flag. i is updated before each search, so with table_header
        // absent the throw reports table_header even if title and winner_flag are missing too.
        int i = R.id.event_name;
        StyledTextView eventName = (StyledTextView) ViewBindings.findChildViewById(rootView, i);
        if (eventName != null) {
            i = R.id.race_name;
            StyledTextView raceName = (StyledTextView) ViewBindings.findChildViewById(rootView, i);
            if (raceName != null) {
                i = R.id.results_table;
                RecyclerView resultsTable = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (resultsTable != null) {
                    i = R.id.score_title;
                    StyledTextView scoreTitle = (StyledTextView) ViewBindings.findChildViewById(rootView, i);
                    if (scoreTitle != null) {
                        i = R.id.secondary_labels;
                        LinearLayout secondaryLabels = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (secondaryLabels != null) {
                            i = R.id.table_header;
                            LinearLayout tableHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (tableHeader != null) {
                                i = R.id.title;
                                StyledTextView title = (StyledTextView) ViewBindings.findChildViewById(rootView, i);
                                if (title != null) {
                                    i = R.id.winner_flag;
                                    RemoteFlagView winnerFlag = (RemoteFlagView) ViewBindings.findChildViewById(rootView, i);
                                    if (winnerFlag != null) {
                                        // The PageContainer cast happens only after all eight
                                        // lookups have succeeded.
                                        return new RaceResultsBinding((PageContainer) rootView, eventName, raceName, resultsTable, scoreTitle, secondaryLabels, tableHeader, title, winnerFlag);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the stored numeric ID into its full resource name for the
        // exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public PageContainer getRoot() {
        return rootView;
    }
}
