/*
 * Gives typed access to the fragment_race_expanded layout, including a nested RaceActionsBinding
 * for its button container. inflate builds the layout with its own root, adds it to the parent
 * only when asked, and then calls bind. bind looks up each required view under the root and throws
 * NullPointerException on the first one missing. The container is found like any other view and
 * then passed to RaceActionsBinding.bind, which resolves its inner views relative to the
 * container. Finally the root is cast to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.AngledButton;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.RemoteFlagView;

/**
 * Binding for the {@link R.layout#fragment_race_expanded} layout.
 */
public final class RaceExpandedBinding implements ViewBinding {
  /**
   * Most fields drop the race_ prefix of their ids, and jalveTixButton is bound from
   * race_event_race_map_button. Match fields to layout views by the ids in bind, not by name.
   */
  public final ImageView imgBack;

  /**
   * A Barrier is a View subclass in ConstraintLayout, so it is found and required like any visible
   * widget.
   */
  public final Barrier eventButtonBarrier;

  /**
   * This field holds the nested binding built from the container, not the container view itself.
   */
  public final RaceActionsBinding eventButtonContainer;

  public final StyledTextView eventDates;

  public final StyledTextView eventDescription;

  public final ImageView eventImage;

  public final FrameLayout eventImageContainer;

  /**
   * Three AngledButton fields share a type, so only the argument order of the constructor call
   * keeps the learn-more, map and jalveTix buttons apart.
   */
  public final AngledButton learnMoreButton;

  public final AngledButton mapButton;

  public final RemoteFlagView eventNumberLabel;

  public final AngledButton jalveTixButton;

  public final ScrollView eventScrollArea;

  public final ImageView eventSponsor;

  public final StyledTextView eventTitle;

  public final RemoteFlagView eventWinner;

  /**
   * The root is the layout's own top view, cast to FrameLayout in bind.
   */
  private final FrameLayout rootView;

  /**
   * The constructor is private, so every instance comes from bind, after all its lookups have
   * succeeded.
   */
  private RaceExpandedBinding(FrameLayout rootView, ImageView imgBack, Barrier eventButtonBarrier,
      RaceActionsBinding eventButtonContainer, StyledTextView eventDates,
      StyledTextView eventDescription, ImageView eventImage, FrameLayout eventImageContainer,
      AngledButton learnMoreButton, AngledButton mapButton, RemoteFlagView eventNumberLabel,
      AngledButton jalveTixButton, ScrollView eventScrollArea, ImageView eventSponsor,
      StyledTextView eventTitle, RemoteFlagView eventWinner) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.eventButtonBarrier = eventButtonBarrier;
    this.eventButtonContainer = eventButtonContainer;
    this.eventDates = eventDates;
    this.eventDescription = eventDescription;
    this.eventImage = eventImage;
    this.eventImageContainer = eventImageContainer;
    this.learnMoreButton = learnMoreButton;
    this.mapButton = mapButton;
    this.eventNumberLabel = eventNumberLabel;
    this.jalveTixButton = jalveTixButton;
    this.eventScrollArea = eventScrollArea;
    this.eventSponsor = eventSponsor;
    this.eventTitle = eventTitle;
    this.eventWinner = eventWinner;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link RaceExpandedBinding}.
   *
   * @param layoutInflater the {@link LayoutInflater} to inflate the layout.
   * @param parent         the parent {@link ViewGroup} to attach the inflated layout.
   * @param attachToRoot   {@code true} to attach the inflated layout to the parent view, {@code
   *                       false} to not attach to the parent view.
   * @return a newly inflated {@link RaceExpandedBinding}.
   */
  public static RaceExpandedBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToRoot) {
    // attachToRoot must be false here. With true, the inflater would return parent instead of the
    // layout root, and bind would then search parent and cast it to FrameLayout.
    View root = layoutInflater.inflate(R.layout.fragment_race_expanded, parent, false);

    // A null parent combined with attachToRoot true fails here on addView.
    if (attachToRoot) {
      parent.addView(root);
    }

    // bind receives the layout root, so lookups stay inside this layout even after it has been
    // added to parent.
    return RaceExpandedBinding.bind(root);
  }

  /**
   * @param root the root {@link View} used for binding.
   * @return a newly instantiated {@link RaceExpandedBinding}.
   * @throws NullPointerException if any non-@Nullable views are missing.
   */
  public static RaceExpandedBinding bind(View root) {
    // id tracks the current lookup so the exception can name the missing view through
    // getResourceName.
    int id = R.id.img_back;
    ImageView imgBack = ViewBindings.findChildViewById(root, R.id.img_back);
    if (imgBack == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_button_barrier;
    Barrier eventButtonBarrier = ViewBindings.findChildViewById(root, R.id.race_event_button_barrier);
    if (eventButtonBarrier == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The container is looked up as a plain View first, so a missing container gives the same
    // missing-view message as any other view before the nested binding is attempted.
    id = R.id.race_event_button_container;
    View eventButtonContainerView = ViewBindings.findChildViewById(root, R.id.race_event_button_container);
    if (eventButtonContainerView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // Any exception thrown by RaceActionsBinding.bind leaves this bind before the remaining
    // lookups below run.
    RaceActionsBinding eventButtonContainer = RaceActionsBinding.bind(eventButtonContainerView);

    id = R.id.race_event_dates;
    StyledTextView eventDates = ViewBindings.findChildViewById(root, R.id.race_event_dates);
    if (eventDates == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_description;
    StyledTextView eventDescription = ViewBindings.findChildViewById(root, R.id.race_event_description);
    if (eventDescription == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_image;
    ImageView eventImage = ViewBindings.findChildViewById(root, R.id.race_event_image);
    if (eventImage == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_image_container;
    FrameLayout eventImageContainer = ViewBindings.findChildViewById(root, R.id.race_event_image_container);
    if (eventImageContainer == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_learn_more_button;
    AngledButton learnMoreButton = ViewBindings.findChildViewById(root, R.id.race_event_learn_more_button);
    if (learnMoreButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_map_button;
    AngledButton mapButton = ViewBindings.findChildViewById(root, R.id.race_event_map_button);
    if (mapButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_number_label;
    RemoteFlagView eventNumberLabel = ViewBindings.findChildViewById(root, R.id.race_event_number_label);
    if (eventNumberLabel == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_race_map_button;
    AngledButton jalveTixButton = ViewBindings.findChildViewById(root, R.id.race_event_race_map_button);
    if (jalveTixButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The scroll area and the views around it are each looked up from root; bind does not check
    // how they are nested, only that each id exists somewhere under root.
    id = R.id.race_event_scroll_area;
    ScrollView eventScrollArea = ViewBindings.findChildViewById(root, R.id.race_event_scroll_area);
    if (eventScrollArea == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_sponsor;
    ImageView eventSponsor = ViewBindings.findChildViewById(root, R.id.race_event_sponsor);
    if (eventSponsor == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_title;
    StyledTextView eventTitle = ViewBindings.findChildViewById(root, R.id.race_event_title);
    if (eventTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = R.id.race_event_winner;
    RemoteFlagView eventWinner = ViewBindings.findChildViewById(root, R.id.race_event_winner);
    if (eventWinner == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The FrameLayout cast fails with ClassCastException if bind was called on a root of another
    // class. The order of the arguments must match the constructor, where several neighbours share
    // a type.
    return new RaceExpandedBinding((FrameLayout) root, imgBack, eventButtonBarrier, eventButtonContainer, eventDates, eventDescription, eventImage, eventImageContainer, learnMoreButton, mapButton, eventNumberLabel, jalveTixButton, eventScrollArea, eventSponsor, eventTitle, eventWinner);
  }
}
