/*
 * Binds the tiny dial layout: a rotating boat icon, an angled masked image for the port/starboard
 * angle, a wind icon and wind text. The layout has no root of its own; inflate places its views
 * straight into parent and binds parent, so getRoot is the caller's view. bind requires all four
 * children, resolves them in a fixed order and throws a NullPointerException naming the first
 * missing ID.
 */
package app.binding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.AngledMaskedImageView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LedColoredRotatingImageView;

public final class TinyDialBinding implements ViewBinding {
    public final LedColoredRotatingImageView boatIcon;
    public final AngledMaskedImageView portStarboardAngleView;
    private final View rootView;
    public final ImageView windIcon;
    public final StyledTextView windText;

    private TinyDialBinding(View rootView, LedColoredRotatingImageView boatIcon, AngledMaskedImageView portStarboardAngleView, ImageView windIcon, StyledTextView windText) {
        this.rootView = rootView;
        this.boatIcon = boatIcon;
        this.portStarboardAngleView = portStarboardAngleView;
        this.windIcon = windIcon;
        this.windText = windText;
    }

    // The layout is inflated straight into parent, so parent is the bound root.
    public static TinyDialBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected before inflating, since the layout's views must be added into
        // it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent, so calling inflate twice on one
        // parent adds a second set of them.
        inflater.inflate(R.layout.view_dial_tiny, parent);
        return bind(parent);
    }

    public static TinyDialBinding bind(View rootView) {
        // The order is boat icon, angle view, wind icon, wind text, and i tracks the ID in
        // progress. Example: if only the wind text is missing, i is tiny_dial_wind_text at the
        // throw.
        int i = R.id.tiny_dial_boat_icon;
        LedColoredRotatingImageView boatIcon = (LedColoredRotatingImageView) ViewBindings.findChildViewById(rootView, i);
        if (boatIcon != null) {
            i = R.id.tiny_dial_port_starboard_angle_view;
            AngledMaskedImageView portStarboardAngleView = (AngledMaskedImageView) ViewBindings.findChildViewById(rootView, i);
            if (portStarboardAngleView != null) {
                i = R.id.tiny_dial_wind_icon;
                ImageView windIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (windIcon != null) {
                    i = R.id.tiny_dial_wind_text;
                    StyledTextView windText = (StyledTextView) ViewBindings.findChildViewById(rootView, i);
                    if (windText != null) {
                        // rootView is stored without a cast, which is what lets inflate pass in a
                        // parent ViewGroup of any type.
                        return new TinyDialBinding(rootView, boatIcon, portStarboardAngleView, windIcon, windText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
