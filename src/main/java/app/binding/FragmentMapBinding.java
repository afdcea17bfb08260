/*
 * Wraps an inflated fragment_map tree, whose root is a FrameLayout, and exposes its scaling map
 * image and progress bar. inflate creates the tree and delegates to bind. bind finds both children
 * by id and throws if either is absent, so both fields are set on any built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.views.ScalingImageView;

/**
 * View binding for the fragment_map layout.
 */
public final class FragmentMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScalingImageView mapImage;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull ScalingImageView mapImage,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.mapImage = mapImage;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the flag alone decides attachment. With attachToParent true
        // and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // The first failed lookup breaks here to the throw. If map_image is missing, progressBar
        // is never searched and the message names map_image.
        missingId: {
            id = R.id.map_image;
            ScalingImageView mapImage = ViewBindings.findChildViewById(rootView, id);
            if (mapImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Throws ClassCastException when the layout root is not a FrameLayout.
            return new FragmentMapBinding((FrameLayout) rootView, mapImage, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
