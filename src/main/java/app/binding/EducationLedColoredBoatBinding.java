/*
 * Wraps a layout whose root is a FixedAspectRatioFrameLayout and whose single required child is a
 * LedColoredRotatingImageView. inflate builds the tree, optionally attaches it to parent, and then
 * delegates to bind. bind resolves the child by ID and either returns a binding holding root and
 * child or throws a NullPointerException carrying the resource name of the missing ID.
 */
package app.binding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LedColoredRotatingImageView;

public final class EducationLedColoredBoatBinding implements ViewBinding {
    public final LedColoredRotatingImageView boatView;
    private final FixedAspectRatioFrameLayout rootView;

    private EducationLedColoredBoatBinding(FixedAspectRatioFrameLayout rootView, LedColoredRotatingImageView boatView) {
        this.rootView = rootView;
        this.boatView = boatView;
    }

    public static EducationLedColoredBoatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. A null parent works only when attachToParent
        // is false, since the addView call below dereferences it.
        View root = inflater.inflate(R.layout.view_education_led_colored_boat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EducationLedColoredBoatBinding bind(View rootView) {
        // findChildViewById searches only below rootView, so the ID must sit on a descendant of
        // the root and not on the root itself.
        LedColoredRotatingImageView boatView = (LedColoredRotatingImageView) ViewBindings.findChildViewById(rootView, R.id.education_boat);
        if (boatView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.education_boat)));
        }
        return new EducationLedColoredBoatBinding((FixedAspectRatioFrameLayout) rootView, boatView);
    }

    @Override
    @NonNull
    public FixedAspectRatioFrameLayout getRoot() {
        return rootView;
    }
}
