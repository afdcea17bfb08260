/*
 * Binds the drawer layout, whose FrameLayout root holds a LinearLayout container and a FrameLayout
 * for the drawer's contents. inflate creates the view tree and bind resolves both children by id,
 * throwing if either is absent, so the binding is built only when both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;

public final class DrawerBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout drawerContainer;

  @NonNull
  public final FrameLayout drawerContents;

  private DrawerBinding(@NonNull FrameLayout root, @NonNull LinearLayout drawerContainer,
      @NonNull FrameLayout drawerContents) {
    this.root = root;
    this.drawerContainer = drawerContainer;
    this.drawerContents = drawerContents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached. With attachToParent true and a null parent, the addView call
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_container;
      LinearLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = R.id.drawer_contents;
      FrameLayout drawerContents = ViewBindings.findChildViewById(rootView, id);
      if (drawerContents == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new DrawerBinding((FrameLayout) rootView, drawerContainer, drawerContents);
    }
    // getResourceName turns the id into its package:type/name form, so the message names the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
