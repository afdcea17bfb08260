/*
 * Holds typed references to the views of one comparison cell: a title and two DataTextView values,
 * one per team. inflate builds the cell from its layout and passes it to bind, and bind can also
 * take an existing root view. bind looks up each required child by id and throws a
 * NullPointerException naming the first absent one, so a built binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView;

public final class ComparisonCellBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  @NonNull
  public final DataTextView team1Value;

  @NonNull
  public final DataTextView team2Value;

  @NonNull
  public final StyledTextView title;

  private ComparisonCellBinding(@NonNull FrameLayout root, @NonNull DataTextView team1Value,
      @NonNull DataTextView team2Value, @NonNull StyledTextView title) {
    this.root = root;
    this.team1Value = team1Value;
    this.team2Value = team2Value;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComparisonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater take layout params from parent
    // without adding the view. addView then attaches it only when asked, and in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.recycler_view_cell_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComparisonCellBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break out of this block leaves it on the missing view's id
    // for the error below.
    missingId: {
      id = R.id.comparison_team1_value;
      DataTextView team1Value = ViewBindings.findChildViewById(rootView, id);
      if (team1Value == null) {
        break missingId;
      }

      id = R.id.comparison_team2_value;
      DataTextView team2Value = ViewBindings.findChildViewById(rootView, id);
      if (team2Value == null) {
        break missingId;
      }

      id = R.id.comparison_title;
      StyledTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ComparisonCellBinding((FrameLayout) rootView, team1Value, team2Value, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
