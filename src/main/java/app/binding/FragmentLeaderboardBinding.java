/*
 * Wraps an inflated fragment_leaderboard view tree and exposes three of its children as typed
 * fields: the content frame, the tabbed fragment container and the tab strip. Callers either use
 * inflate, which builds the tree and hands it to bind, or call bind on a tree they already have.
 * The constructor runs only after bind has found all three children, so no field is null on a
 * built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer;

/**
 * View binding for the fragment_leaderboard layout.
 */
public final class FragmentLeaderboardBinding implements ViewBinding {
    /**
     * The LinearLayout the whole tree hangs from, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final TabbedFragmentContainer fragmentContainer;

    @NonNull
    public final TabLayout tabs;

    private FragmentLeaderboardBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout contentView, @NonNull TabbedFragmentContainer fragmentContainer,
            @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.fragmentContainer = fragmentContainer;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply matching layout params, and
        // leaves attaching to the caller's flag. If attachToParent is true, parent must not be
        // null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Any break skips the return and lands at the throw, with id holding the lookup that
        // failed. Checks stop at the first miss, so if content_view and leaderboard_tabs are both
        // absent, only content_view is named.
        missingId: {
            id = R.id.content_view;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.leaderboard_fragment_container;
            TabbedFragmentContainer fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.leaderboard_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentLeaderboardBinding((LinearLayout) rootView, contentView,
                    fragmentContainer, tabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
