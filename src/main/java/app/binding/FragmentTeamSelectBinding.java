/*
 * Binds the team selection table, a RecyclerView, from the fragment_team_select layout. inflate
 * does not create a detached root. It inflates the layout's views straight into the given parent
 * and then binds the parent itself, so getRoot returns the caller's ViewGroup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;

public final class FragmentTeamSelectBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView teamSelectTable;

    private FragmentTeamSelectBinding(@NonNull View rootView,
            @NonNull RecyclerView teamSelectTable) {
        this.rootView = rootView;
        this.teamSelectTable = teamSelectTable;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeamSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent becomes both the target of the inflation and the bound root, so a null parent
        // cannot work. It is rejected up front with a NullPointerException naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.fragment_team_select, parent);
        return bind(parent);
    }

    @NonNull
    public static FragmentTeamSelectBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set, and the code after the block turns that id
        // into its resource name for the message.
        missingId: {
            id = R.id.team_select_table;
            RecyclerView teamSelectTable = ViewBindings.findChildViewById(rootView, id);
            if (teamSelectTable == null) {
                break missingId;
            }

            return new FragmentTeamSelectBinding(rootView, teamSelectTable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
