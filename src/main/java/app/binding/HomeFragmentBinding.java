/*
 * Binds the home screen: a ConstraintLayout root with a view pager, a bottom app bar inside a
 * CoordinatorLayout, a bottom navigation view and a floating races tab button. inflate creates the
 * tree and hands it to bind, which resolves each child by id and throws on the first absent one.
 * contentLayout is not looked up: it is the root itself, so getRoot() and contentLayout return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.base.NonSwipeableViewPager;

public final class HomeFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Looked up separately from bottomAppBar. The binding does not check that one actually sits
   * inside the other.
   */
  @NonNull
  public final CoordinatorLayout bottomAppBarParent;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FloatingActionButton racesTabButton;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private HomeFragmentBinding(@NonNull ConstraintLayout root, @NonNull BottomAppBar bottomAppBar,
      @NonNull CoordinatorLayout bottomAppBarParent,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout contentLayout, @NonNull FloatingActionButton racesTabButton,
      @NonNull NonSwipeableViewPager viewPager) {
    this.root = root;
    this.bottomAppBar = bottomAppBar;
    this.bottomAppBarParent = bottomAppBarParent;
    this.bottomNavigationView = bottomNavigationView;
    this.contentLayout = contentLayout;
    this.racesTabButton = racesTabButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout params come from parent while attachToParent alone
    // controls addView. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar_parent;
      CoordinatorLayout bottomAppBarParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBarParent == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so no lookup can fail here. id still holds
      // bottom_navigation_view's value until the next assignment.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The id, races_tab_btn, differs from the field name, and the id is the name a missing-view
      // message shows.
      id = R.id.races_tab_btn;
      FloatingActionButton racesTabButton = ViewBindings.findChildViewById(rootView, id);
      if (racesTabButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HomeFragmentBinding((ConstraintLayout) rootView, bottomAppBar, bottomAppBarParent,
          bottomNavigationView, contentLayout, racesTabButton, viewPager);
    }
    // The message carries the resource name of id; for example, a missing view pager makes it name
    // view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
