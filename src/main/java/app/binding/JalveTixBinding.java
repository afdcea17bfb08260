/*
 * Binds a ConstraintLayout screen layout with a toolbar, a status bar spacer, a map fragment
 * container, a bottom bar, a flag, a last-updated text and a see-key button. inflate builds the
 * tree, and bind walks the required children one by one, nesting each lookup inside the previous
 * success. The variable i tracks the ID under lookup, so the single throw at the end names the
 * first missing view. The root itself is exposed twice, through getRoot and as mapContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.spacing.StatusBarHeightView;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;

public final class JalveTixBinding implements ViewBinding {
    public final ConstraintLayout bottomBar;
    public final RemoteFlagView flag;
    public final TextView lastUpdatedText;
    /**
     * This field is not filled by a child lookup: bind assigns the root ConstraintLayout to it, so
     * mapContainer and getRoot return the same object.
     */
    public final ConstraintLayout mapContainer;
    public final FragmentContainerView mapFragment;
    private final ConstraintLayout rootView;
    public final Button seeKeyButton;
    public final StatusBarHeightView statusBar;
    public final Toolbar toolbar;

    private JalveTixBinding(ConstraintLayout rootView, ConstraintLayout bottomBar, RemoteFlagView flag, TextView lastUpdatedText, FragmentContainerView mapFragment, ConstraintLayout mapContainer, Button seeKeyButton, StatusBarHeightView statusBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.flag = flag;
        this.lastUpdatedText = lastUpdatedText;
        this.mapFragment = mapFragment;
        this.mapContainer = mapContainer;
        this.seeKeyButton = seeKeyButton;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static JalveTixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is needed only for layout params, and it is dereferenced when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_race_map_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JalveTixBinding bind(View rootView) {
        // Lookups run in the order bottom bar, flag, last-updated text, map fragment, see-key
        // button, status bar, toolbar, and the first null stops the chain. Example: with only the
        // toolbar missing, i ends as race_map_toolbar and the message names it.
        int i = R.id.race_map_bottom_bar;
        ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (bottomBar != null) {
            i = R.id.race_map_flag;
            RemoteFlagView flag = (RemoteFlagView) ViewBindings.findChildViewById(rootView, i);
            if (flag != null) {
                i = R.id.race_map_last_updated;
                TextView lastUpdatedText = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (lastUpdatedText != null) {
                    i = R.id.race_map_map;
                    FragmentContainerView mapFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, i);
                    if (mapFragment != null) {
                        // The root is cast here, before the remaining lookups, so a root that is
                        // not a ConstraintLayout throws a ClassCastException even if the later
                        // views are present.
                        ConstraintLayout mapContainer = (ConstraintLayout) rootView;
                        i = R.id.race_map_see_key;
                        Button seeKeyButton = (Button) ViewBindings.findChildViewById(rootView, i);
                        if (seeKeyButton != null) {
                            i = R.id.race_map_statusbar;
                            StatusBarHeightView statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(rootView, i);
                            if (statusBar != null) {
                                i = R.id.race_map_toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                                if (toolbar != null) {
                                    return new JalveTixBinding(mapContainer, bottomBar, flag, lastUpdatedText, mapFragment, mapContainer, seeKeyButton, statusBar, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i is only ever set to the ID about to be searched, so the reported name is always the
        // first missing child. The map container needs no entry of its own because it is the root.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
