/*
 * Wraps an inflated fragment_leaderboard_single tree and exposes its heading label, the Compose
 * host for the rows and the swipe-refresh wrapper as typed fields. inflate builds the tree and
 * passes it to bind, and bind can also be called on an existing tree. Fields are set only after
 * the three id lookups succeed, so none of them is null on a built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

/**
 * View binding for the fragment_leaderboard_single layout.
 */
public final class FragmentLeaderboardSingleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind fills it from the root itself rather than
     * from an id lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final StyledTextView headingLabel;

    @NonNull
    public final ComposeView rows;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentLeaderboardSingleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull StyledTextView headingLabel,
            @NonNull ComposeView rows, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.container = container;
        this.headingLabel = headingLabel;
        this.rows = rows;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLeaderboardSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params, while attaching waits on attachToParent. With
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_leaderboard_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLeaderboardSingleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Each break skips the return and reaches the throw with id set to the failed lookup. For
        // example, a missing leaderboard_rows ends the block before swipe_refresh_wrapper is
        // searched.
        missingId: {
            // Taken by cast, not by lookup, so it cannot trigger the missing-view path. A root
            // that is not a LinearLayout throws ClassCastException here, before any id is checked.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.leaderboard_heading_label;
            StyledTextView headingLabel = ViewBindings.findChildViewById(rootView, id);
            if (headingLabel == null) {
                break missingId;
            }

            id = R.id.leaderboard_rows;
            ComposeView rows = ViewBindings.findChildViewById(rootView, id);
            if (rows == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_wrapper;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new FragmentLeaderboardSingleBinding((LinearLayout) rootView, container,
                    headingLabel, rows, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
