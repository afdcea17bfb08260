/*
 * Binds the team list, a RecyclerView, of view_onboarding_favorite_team. inflate adds the layout's
 * views into the given parent and then binds parent itself, so the binding's root is the caller's
 * ViewGroup. bind can also be called directly on any view that already contains the list.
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

public final class ViewOnboardingFavoriteTeamBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView onboardingTeamRecyclerView;

    private ViewOnboardingFavoriteTeamBinding(@NonNull View rootView,
            @NonNull RecyclerView onboardingTeamRecyclerView) {
        this.rootView = rootView;
        this.onboardingTeamRecyclerView = onboardingTeamRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOnboardingFavoriteTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent is required because it receives the inflated views and becomes the root. A null
        // parent throws a NullPointerException naming it before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_onboarding_favorite_team, parent);
        // bind searches parent's descendants, so the list must have been added by the inflate call
        // above. Any existing child with the same id could also match.
        return bind(parent);
    }

    @NonNull
    public static ViewOnboardingFavoriteTeamBinding bind(@NonNull View rootView) {
        int id;
        // If no view with onboarding_team_recycler_view exists under rootView, the block breaks
        // and the exception carries that id's resource name.
        missingId: {
            id = R.id.onboarding_team_recycler_view;
            RecyclerView onboardingTeamRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingTeamRecyclerView == null) {
                break missingId;
            }

            return new ViewOnboardingFavoriteTeamBinding(rootView, onboardingTeamRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
