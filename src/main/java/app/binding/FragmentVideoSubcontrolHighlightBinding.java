/*
 * Binds the highlight subcontrol page, fragment_video_subcontrol_highlight: a PageContainer root
 * with one required RecyclerView. inflate produces a detached root, adds it to parent on request,
 * and delegates to bind. bind either returns the binding or throws a NullPointerException carrying
 * the missing view's resource name.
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

public final class FragmentVideoSubcontrolHighlightBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its PageContainer type kept, so callers need no cast of their
     * own.
     */
    @NonNull
    private final PageContainer rootView;

    @NonNull
    public final RecyclerView videoSubcontrolHighlightRecyclerView;

    private FragmentVideoSubcontrolHighlightBinding(@NonNull PageContainer rootView,
            @NonNull RecyclerView videoSubcontrolHighlightRecyclerView) {
        this.rootView = rootView;
        this.videoSubcontrolHighlightRecyclerView = videoSubcontrolHighlightRecyclerView;
    }

    @NonNull
    public PageContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoSubcontrolHighlightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the new root itself, not parent. That root
        // is what bind receives, and what gets added when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_subcontrol_highlight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoSubcontrolHighlightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.video_subcontrol_highlight_recycler_view;
            RecyclerView videoSubcontrolHighlightRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videoSubcontrolHighlightRecyclerView == null) {
                break missingId;
            }

            // Both the lookup and the cast must succeed. A missing list breaks to the exception
            // below, while a root of the wrong type throws ClassCastException here.
            return new FragmentVideoSubcontrolHighlightBinding((PageContainer) rootView,
                    videoSubcontrolHighlightRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
