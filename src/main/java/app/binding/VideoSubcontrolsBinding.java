/*
 * Wraps an existing view tree holding a tab strip and a tabbed fragment container, and exposes
 * both as typed fields. Only bind is offered, so the caller must supply an already inflated tree
 * whose root is a LinearLayout. Both lookups must succeed before the constructor runs, so neither
 * field is null on a built instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.google.android.material.tabs.TabLayout;
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer;

/**
 * View binding holding the video subcontrols tabs and their fragment container.
 */
public final class VideoSubcontrolsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabbedFragmentContainer fragmentContainer;

    @NonNull
    public final TabLayout tabs;

    private VideoSubcontrolsBinding(@NonNull LinearLayout rootView,
            @NonNull TabbedFragmentContainer fragmentContainer, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSubcontrolsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // The first failed lookup breaks to the throw with id still set to it. With the fragment
        // container missing, video_subcontrols_tabs is never searched.
        missingId: {
            id = R.id.video_subcontrols_fragment_container;
            TabbedFragmentContainer fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.video_subcontrols_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the supplied view is not a
            // LinearLayout.
            return new VideoSubcontrolsBinding((LinearLayout) rootView, fragmentContainer, tabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
