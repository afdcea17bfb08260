/*
 * Binds fragment_video_controls. Its required tabs_container is itself bound as a nested
 * VideoSubcontrolsBinding, and its tabs_container_port exists only in some layout variants.
 * inflate creates a detached root, optionally adds it to parent, and passes it to bind. bind
 * resolves the nested binding first and then the optional view, so only tabs_container or the
 * nested binding can make it throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout;

public final class FragmentVideoControlsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final VideoSubcontrolsBinding tabsContainer;

    /**
     * Null whenever the bound layout variant has no tabs_container_port view, so callers must
     * check it before use.
     */
    @Nullable
    public final FixedAspectRatioFrameLayout tabsContainerPort;

    private FragmentVideoControlsBinding(@NonNull View rootView,
            @NonNull VideoSubcontrolsBinding tabsContainer,
            @Nullable FixedAspectRatioFrameLayout tabsContainerPort) {
        this.rootView = rootView;
        this.tabsContainer = tabsContainer;
        this.tabsContainerPort = tabsContainerPort;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoControlsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabs_container;
            View tabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabsContainer == null) {
                break missingId;
            }
            // Delegates to the nested binding's own bind. That bind checks the included layout's
            // children and may throw with its own missing id before this method continues.
            VideoSubcontrolsBinding binding_tabsContainer = VideoSubcontrolsBinding.bind(tabsContainer);

            // Optional: only present in some layout variants
            id = R.id.tabs_container_port;
            // No null check follows this lookup, so the block is never left here and this id is
            // never reported as missing.
            FixedAspectRatioFrameLayout tabsContainerPort = ViewBindings.findChildViewById(rootView, id);

            return new FragmentVideoControlsBinding(rootView, binding_tabsContainer, tabsContainerPort);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
