/*
 * Binds the view_video_sub_control_race_cell children into typed fields: a container layout,
 * length and title labels, and a progress play icon. inflate adds the layout's views directly into
 * parent and then binds parent, so getRoot returns the caller's group rather than a fresh view.
 * bind finds all four children or throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.ProgressPlayIconView;

/**
 * View binding for the view_video_sub_control_race_cell layout.
 */
public final class ViewVideoSubControlRaceCellBinding implements ViewBinding {
    /**
     * This is whatever view bind received; after inflate, it is the parent group, not a view
     * created here.
     */
    @NonNull
    private final View rootView;

    /**
     * Found by id below the root, so it is a child of getRoot(), not the root itself.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final StyledTextView length;

    @NonNull
    public final ProgressPlayIconView progress;

    @NonNull
    public final StyledTextView title;

    private ViewVideoSubControlRaceCellBinding(@NonNull View rootView,
            @NonNull LinearLayout containerLayout, @NonNull StyledTextView length,
            @NonNull ProgressPlayIconView progress, @NonNull StyledTextView title) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.length = length;
        this.progress = progress;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVideoSubControlRaceCellBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // An explicit null check, so a null parent fails with the message "parent" before anything
        // is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the children are already in
        // parent when bind searches it.
        inflater.inflate(R.layout.view_video_sub_control_race_cell, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewVideoSubControlRaceCellBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Checks run container, length, progress, then title. A missing cell_race_progress breaks
        // here with id set to it, so cell_race_title is skipped.
        missingId: {
            id = R.id.cell_race_layout_container;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.cell_race_length;
            StyledTextView length = ViewBindings.findChildViewById(rootView, id);
            if (length == null) {
                break missingId;
            }

            id = R.id.cell_race_progress;
            ProgressPlayIconView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.cell_race_title;
            StyledTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is passed through uncast, so a root of any View type is accepted.
            return new ViewVideoSubControlRaceCellBinding(rootView, containerLayout, length,
                    progress, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
