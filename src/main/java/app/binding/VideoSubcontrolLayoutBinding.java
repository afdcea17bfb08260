/*
 * Binds fragment_video_subcontrol_layout, whose PageContainer root holds one RecyclerView found by
 * id. inflate creates the layout unattached and adds it to the parent when asked. bind then looks
 * up the list and throws a NullPointerException with the id's resource name if it is absent.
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
import com.draravel.secondscreen.ui.components.views.PageContainer;

/**
 * Binding for fragment_video_subcontrol_layout: the layout tab's list inside a PageContainer.
 */
public final class VideoSubcontrolLayoutBinding implements ViewBinding {
    @NonNull
    private final PageContainer rootView;

    @NonNull
    public final RecyclerView videoSubcontrolLayoutRecyclerView;

    private VideoSubcontrolLayoutBinding(@NonNull PageContainer rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.videoSubcontrolLayoutRecyclerView = recyclerView;
    }

    /**
     * Returns the PageContainer type, narrower than ViewBinding's View, and still implements
     * ViewBinding.getRoot without the annotation.
     */
    @NonNull
    public PageContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSubcontrolLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and attaching waits for addView so the binding
        // is built from this layout's own root.
        View root = inflater.inflate(R.layout.fragment_video_subcontrol_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSubcontrolLayoutBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.video_subcontrol_layout_recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.video_subcontrol_layout_recycler_view)));
        }
        // The root must be a PageContainer, or this cast throws ClassCastException.
        return new VideoSubcontrolLayoutBinding((PageContainer) rootView, recyclerView);
    }
}
