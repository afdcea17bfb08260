/*
 * Binds a layout whose root is a FixedAspectRatioFrameLayout holding one required TinyDialView.
 * inflate builds the view tree and hands it to bind. bind looks the dial up by ID, fails fast with
 * a NullPointerException naming the missing ID, and otherwise wraps root and dial. getRoot returns
 * the same root that bind received.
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
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.TinyDialView;

public final class EducationBoatAngleBinding implements ViewBinding {
    public final TinyDialView dialView;
    private final FixedAspectRatioFrameLayout rootView;

    private EducationBoatAngleBinding(FixedAspectRatioFrameLayout rootView, TinyDialView dialView) {
        this.rootView = rootView;
        this.dialView = dialView;
    }

    public static EducationBoatAngleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the inflater take layout params from
        // parent without adding the view. Attaching is done by hand just after, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_education_boat_angle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EducationBoatAngleBinding bind(View rootView) {
        TinyDialView dialView = (TinyDialView) ViewBindings.findChildViewById(rootView, R.id.education_dial);
        if (dialView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.education_dial)));
        }
        // The root is cast rather than checked, so a root that is not a
        // FixedAspectRatioFrameLayout ends in a ClassCastException after the dial lookup has
        // succeeded.
        return new EducationBoatAngleBinding((FixedAspectRatioFrameLayout) rootView, dialView);
    }

    @Override
    @NonNull
    public FixedAspectRatioFrameLayout getRoot() {
        return rootView;
    }
}
