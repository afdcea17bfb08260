/*
 * Binds view_education_stat, whose FixedAspectRatioFrameLayout root wraps one required StatView.
 * inflate creates a detached root, attaches it to parent when asked, and hands it to bind. bind
 * finds the StatView by id and returns the binding, or throws a NullPointerException naming the
 * missing id.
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
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.stat.StatView;

public final class ViewEducationStatBinding implements ViewBinding {
    /**
     * Kept as FixedAspectRatioFrameLayout so getRoot returns that type, which is why bind must
     * cast the view it receives.
     */
    @NonNull
    private final FixedAspectRatioFrameLayout rootView;

    @NonNull
    public final StatView educationStat;

    private ViewEducationStatBinding(@NonNull FixedAspectRatioFrameLayout rootView,
            @NonNull StatView educationStat) {
        this.rootView = rootView;
        this.educationStat = educationStat;
    }

    @Override
    @NonNull
    public FixedAspectRatioFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEducationStatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root instead of parent, which is what bind
        // needs. parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.view_education_stat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEducationStatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.education_stat;
            StatView educationStat = ViewBindings.findChildViewById(rootView, id);
            if (educationStat == null) {
                break missingId;
            }

            // A root that is not a FixedAspectRatioFrameLayout makes this cast throw
            // ClassCastException after the StatView lookup has succeeded.
            return new ViewEducationStatBinding((FixedAspectRatioFrameLayout) rootView,
                    educationStat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
