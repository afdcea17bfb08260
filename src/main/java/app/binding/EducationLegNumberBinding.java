/*
 * Binds a layout that holds a LegNumberView but has no root of its own. inflate adds the layout's
 * views directly into parent and then binds parent itself. Because of that, getRoot returns the
 * caller's parent. bind can also be called on any existing view that already contains the
 * leg-number child.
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
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.LegNumberView;

public final class EducationLegNumberBinding implements ViewBinding {
    public final LegNumberView legNumberView;
    private final View rootView;

    private EducationLegNumberBinding(View rootView, LegNumberView legNumberView) {
        this.rootView = rootView;
        this.legNumberView = legNumberView;
    }

    // The layout is inflated straight into parent, so parent is the bound root.
    public static EducationLegNumberBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected before inflating because the views can only be placed into an
        // existing parent, and the exception message names the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent whenever parent is non-null, so each call
        // adds another copy of the layout's views to parent.
        inflater.inflate(R.layout.view_education_leg_number, parent);
        return bind(parent);
    }

    public static EducationLegNumberBinding bind(View rootView) {
        LegNumberView legNumberView = (LegNumberView) ViewBindings.findChildViewById(rootView, R.id.education_leg_number);
        if (legNumberView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.education_leg_number)));
        }
        // rootView is stored as-is with no cast, so any View type is accepted as the root.
        return new EducationLegNumberBinding(rootView, legNumberView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
