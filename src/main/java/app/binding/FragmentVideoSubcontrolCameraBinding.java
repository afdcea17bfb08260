/*
 * Binds the camera subcontrol page, fragment_video_subcontrol_camera, whose root is a
 * PageContainer holding one required RecyclerView. inflate creates the root detached, optionally
 * attaches it to parent, and passes it to bind. bind finds the list and builds the binding, or
 * throws naming the missing id.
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

public final class FragmentVideoSubcontrolCameraBinding implements ViewBinding {
    /**
     * Typed as PageContainer so getRoot gives callers that type directly; bind produces it by
     * casting.
     */
    @NonNull
    private final PageContainer rootView;

    @NonNull
    public final RecyclerView videoSubcontrolCameraRecyclerView;

    private FragmentVideoSubcontrolCameraBinding(@NonNull PageContainer rootView,
            @NonNull RecyclerView videoSubcontrolCameraRecyclerView) {
        this.rootView = rootView;
        this.videoSubcontrolCameraRecyclerView = videoSubcontrolCameraRecyclerView;
    }

    @NonNull
    public PageContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoSubcontrolCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. Attachment is left to the attachToParent check,
        // which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.fragment_video_subcontrol_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoSubcontrolCameraBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.video_subcontrol_camera_recycler_view;
            RecyclerView videoSubcontrolCameraRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videoSubcontrolCameraRecyclerView == null) {
                break missingId;
            }

            // The cast happens after the lookup, so a root that is not a PageContainer fails with
            // ClassCastException rather than with the missing-view exception.
            return new FragmentVideoSubcontrolCameraBinding((PageContainer) rootView,
                    videoSubcontrolCameraRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
