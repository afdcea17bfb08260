/*
 * Binds one race event cell, whose root is a SlantedMaskedFrameLayout. It holds the event title,
 * dates, details, an image and its container, a sponsor image, two RemoteFlagViews and an action
 * button area. inflate builds the cell and passes it to bind, which resolves nine children by id
 * in a fixed order and throws on the first absent one. The button area is not stored as a view: it
 * is wrapped in a nested RaceActionsBinding, and its own views are reached through
 * buttonContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;
import com.draravel.secondscreen.ui.components.views.SlantedMaskedFrameLayout;

public final class RaceEventCellBinding implements ViewBinding {

  /**
   * Private and returned by getRoot as a SlantedMaskedFrameLayout, so callers need no cast for the
   * root.
   */
  @NonNull
  private final SlantedMaskedFrameLayout rootView;

  /**
   * A nested binding built from the view with id race_event_button_container, not that view
   * itself.
   */
  @NonNull
  public final RaceActionsBinding buttonContainer;

  @NonNull
  public final StyledTextView dates;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final RemoteFlagView numberLabel;

  @NonNull
  public final ImageView sponsor;

  @NonNull
  public final StyledTextView title;

  @NonNull
  public final RemoteFlagView winner;

  private RaceEventCellBinding(@NonNull SlantedMaskedFrameLayout rootView,
      @NonNull RaceActionsBinding buttonContainer, @NonNull StyledTextView dates,
      @NonNull LinearLayout details, @NonNull ImageView image,
      @NonNull FrameLayout imageContainer, @NonNull RemoteFlagView numberLabel,
      @NonNull ImageView sponsor, @NonNull StyledTextView title, @NonNull RemoteFlagView winner) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.dates = dates;
    this.details = details;
    this.image = image;
    this.imageContainer = imageContainer;
    this.numberLabel = numberLabel;
    this.sponsor = sponsor;
    this.title = title;
    this.winner = winner;
  }

  @Override
  @NonNull
  public SlantedMaskedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached against parent for layout params. attachToParent true calls addView and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_cell_race_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceEventCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.race_event_button_container;
      // Looked up as a plain View because only the nested binding uses it; a null result still
      // counts as missing.
      View buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, before the remaining lookups.
      // Anything it throws therefore comes before the checks on dates and later views.
      RaceActionsBinding buttonContainerBinding = RaceActionsBinding.bind(buttonContainer);

      id = R.id.race_event_dates;
      StyledTextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.race_event_details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.race_event_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.race_event_image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.race_event_number_label;
      RemoteFlagView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.race_event_sponsor;
      ImageView sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.race_event_title;
      StyledTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, all nine views exist and the cast below is the
      // only remaining point of failure.
      id = R.id.race_event_winner;
      RemoteFlagView winner = ViewBindings.findChildViewById(rootView, id);
      if (winner == null) {
        break missingId;
      }

      return new RaceEventCellBinding((SlantedMaskedFrameLayout) rootView, buttonContainerBinding,
          dates, details, image, imageContainer, numberLabel, sponsor, title, winner);
    }
    // id names the first missing view, for example race_event_winner when only the winner flag is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
