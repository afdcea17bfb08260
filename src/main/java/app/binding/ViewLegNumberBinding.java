/*
 * Binds the leg-number text of view_leg_number. inflate puts the layout's views directly into the
 * given parent and binds that parent as the root, so getRoot returns the caller's own ViewGroup
 * rather than a new view.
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
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

public final class ViewLegNumberBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final StyledTextView legNumberText;

    private ViewLegNumberBinding(@NonNull View rootView, @NonNull StyledTextView legNumberText) {
        this.rootView = rootView;
        this.legNumberText = legNumberText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLegNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The views go into parent and parent becomes the root, so a null parent is refused
        // immediately with a NullPointerException whose message is parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to it. That
        // is why bind receives parent rather than the return value.
        inflater.inflate(R.layout.view_leg_number, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLegNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If leg_number_text is not among rootView's descendants, the block breaks and its
            // resource name goes into the exception.
            id = R.id.leg_number_text;
            StyledTextView legNumberText = ViewBindings.findChildViewById(rootView, id);
            if (legNumberText == null) {
                break missingId;
            }

            return new ViewLegNumberBinding(rootView, legNumberText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
