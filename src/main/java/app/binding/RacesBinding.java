/*
 * Binds a ConstraintLayout screen made of a TabLayout and a ViewPager2. inflate creates the tree
 * and passes it to bind. bind requires both children, checks the tab layout first and the pager
 * second, and throws a NullPointerException naming the first missing ID. The tabs are not
 * connected to the pager here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;

public final class RacesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private RacesBinding(ConstraintLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RacesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_races, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RacesBinding bind(View rootView) {
        // If races_tab_layout is missing, i still holds its ID and the pager is never searched.
        int i = R.id.races_tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, i);
        if (tabLayout != null) {
            i = R.id.races_view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, i);
            if (viewPager != null) {
                return new RacesBinding((ConstraintLayout) rootView, tabLayout, viewPager);
            }
        }
        // Example: tab layout present but pager absent, so i is races_view_pager and the message
        // names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
