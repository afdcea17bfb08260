/*
 * Binds a ConstraintLayout panel with a close button, a title, a last-updated text and a
 * LinearLayout of lines. bind resolves the four children in a fixed order and records in i the ID
 * being searched. It either constructs the binding or throws one NullPointerException naming the
 * first ID it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;

public final class JalveTixKeyBinding implements ViewBinding {
    public final ImageButton closeButton;
    public final TextView lastUpdatedText;
    public final LinearLayout linesLayout;
    /**
     * Holds the same view that bind received, cast to ConstraintLayout, and getRoot returns it.
     */
    private final ConstraintLayout root;
    public final TextView titleText;

    private JalveTixKeyBinding(ConstraintLayout rootView, ImageButton closeButton, TextView lastUpdatedText, LinearLayout linesLayout, TextView titleText) {
        this.root = rootView;
        this.closeButton = closeButton;
        this.lastUpdatedText = lastUpdatedText;
        this.linesLayout = linesLayout;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static JalveTixKeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_race_map_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JalveTixKeyBinding bind(View rootView) {
        // The order is close, last-updated, lines, title. Example: if only the title is missing,
        // the first three lookups succeed and i is race_map_key_title at the throw.
        int i = R.id.race_map_key_close;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, i);
        if (closeButton != null) {
            i = R.id.race_map_key_last_updated;
            TextView lastUpdatedText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (lastUpdatedText != null) {
                i = R.id.race_map_key_lines;
                LinearLayout linesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (linesLayout != null) {
                    i = R.id.race_map_key_title;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (titleText != null) {
                        // The root cast runs only after every child is found, so a wrong root type
                        // surfaces as a ClassCastException rather than as the missing-view
                        // message.
                        return new JalveTixKeyBinding((ConstraintLayout) rootView, closeButton, lastUpdatedText, linesLayout, titleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
