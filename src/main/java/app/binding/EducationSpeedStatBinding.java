/*
 * Binds a ConstraintLayout layout holding a speed dial, a title and a value text. bind resolves
 * the three children in a fixed order and keeps the ID currently being resolved in one variable.
 * That lets a single throw at the end report whichever view was missing first. The binding is
 * built only when all three are found.
 */
package app.binding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.DrawnDialView;

public final class EducationSpeedStatBinding implements ViewBinding {
    public final DrawnDialView speedDial;
    public final StyledTextView speedTitle;
    public final DataTextView speedValue;
    private final ConstraintLayout rootView;

    private EducationSpeedStatBinding(ConstraintLayout rootView, DrawnDialView speedDial, StyledTextView speedTitle, DataTextView speedValue) {
        this.rootView = rootView;
        this.speedDial = speedDial;
        this.speedTitle = speedTitle;
        this.speedValue = speedValue;
    }

    public static EducationSpeedStatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_education_speed_stat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EducationSpeedStatBinding bind(View rootView) {
        // i always holds the ID of the lookup in progress. Example: if education_speed is found
        // but education_speed_title is not, i is education_speed_title when control falls through
        // to the throw.
        int i = R.id.education_speed;
        DrawnDialView speedDial = (DrawnDialView) ViewBindings.findChildViewById(rootView, i);
        if (speedDial != null) {
            i = R.id.education_speed_title;
            StyledTextView speedTitle = (StyledTextView) ViewBindings.findChildViewById(rootView, i);
            if (speedTitle != null) {
                i = R.id.education_speed_value;
                DataTextView speedValue = (DataTextView) ViewBindings.findChildViewById(rootView, i);
                if (speedValue != null) {
                    // The root cast runs only after all three children are found, so a wrong root
                    // type shows up as a ClassCastException rather than as the missing-view
                    // message.
                    return new EducationSpeedStatBinding((ConstraintLayout) rootView, speedDial, speedTitle, speedValue);
                }
            }
        }
        // This line is reached only when some lookup returned null. getResourceName turns the
        // numeric ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
