/*
 * Binds a small stat view made of a title and a DataTextView value, whose layout is merged into
 * the caller's parent. inflate adds the children to parent and binds parent, so getRoot returns
 * that parent. bind throws on the first of the two views that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView;

public final class StatViewBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView title;

  @NonNull
  public final DataTextView value;

  private StatViewBinding(@NonNull View rootView, @NonNull StyledTextView title,
      @NonNull DataTextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a <merge> root, so it is inflated straight into the parent.
  @NonNull
  public static StatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the annotation is not enforced at run time; it fails before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_stat, parent);
    // Binding parent lets the lookups find the merged title and value among parent's children.
    return bind(parent);
  }

  @NonNull
  public static StatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stat_view_title;
      StyledTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.stat_view_value;
      DataTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // There is no cast on rootView, so any containing view type works as the root.
      return new StatViewBinding(rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
