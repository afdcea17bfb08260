/*
 * Binds the view_stream_indicator children, a label and a remote team flag, into typed fields.
 * inflate adds the layout's views straight into parent and then binds parent, so getRoot returns
 * the caller's group. bind throws naming the first missing child, so both fields are set on a
 * built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;

/**
 * View binding for the view_stream_indicator layout.
 */
public final class ViewStreamIndicatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final StyledTextView label;

    @NonNull
    public final RemoteFlagView teamFlag;

    private ViewStreamIndicatorBinding(@NonNull View rootView, @NonNull StyledTextView label,
            @NonNull RemoteFlagView teamFlag) {
        this.rootView = rootView;
        this.label = label;
        this.teamFlag = teamFlag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStreamIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message "parent" even though the parameter is annotated @NonNull,
        // since the annotation enforces nothing at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the new views to it. That is
        // why bind receives parent.
        inflater.inflate(R.layout.view_stream_indicator, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewStreamIndicatorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // A missing stream_indicator_label ends the block here, before the flag is searched.
        missingId: {
            id = R.id.stream_indicator_label;
            StyledTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.stream_indicator_team_flag;
            RemoteFlagView teamFlag = ViewBindings.findChildViewById(rootView, id);
            if (teamFlag == null) {
                break missingId;
            }

            return new ViewStreamIndicatorBinding(rootView, label, teamFlag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
