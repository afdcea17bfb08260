/*
 * Holds typed references to the views of the fragment_revisit_onboarding layout: a background
 * image, a child container and a done button, all under a FrameLayout root. Callers either use
 * inflate, which creates the root and hands it to bind, or call bind on a root they already have.
 * bind looks up each child by id and returns a complete binding, or throws if any child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledButton;

public final class FragmentRevisitOnboardingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the root to FrameLayout, so a layout
     * whose root is another type fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FrameLayout childContainer;

    @NonNull
    public final StyledButton doneButton;

    private FragmentRevisitOnboardingBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView backgroundImage, @NonNull FrameLayout childContainer,
            @NonNull StyledButton doneButton) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.childContainer = childContainer;
        this.doneButton = doneButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRevisitOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root with the
        // parent's layout params without adding it. The add follows only on request. When
        // attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_revisit_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRevisitOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left at the first lookup that returns null. id then still holds
        // that view's resource id, which the exception names. Reaching the return means all three
        // views were found.
        missingId: {
            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.child_container;
            FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
            if (childContainer == null) {
                break missingId;
            }

            id = R.id.done_button;
            StyledButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            return new FragmentRevisitOnboardingBinding((FrameLayout) rootView, backgroundImage,
                    childContainer, doneButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
