/*
 * Binds view_race_actions and offers only bind, since the layout comes included in larger ones.
 * bind checks six ids in a fixed order, each lookup nested inside the previous success, and builds
 * the binding only when all six are found. The countdown child is wrapped by
 * ReplayCountdownViewBinding.bind, and any miss throws a NullPointerException naming the id being
 * checked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.AngledButton;
import com.draravel.secondscreen.ui.components.controls.CenteredButton;

/**
 * Binding for view_race_actions, a race event's buttons, included in the race cell and the
 * expanded race: the replay and tickets buttons on top, the action button and the replay
 * countdown below.
 */
public final class RaceActionsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AngledButton raceEventActionButton;

  @NonNull
  public final LinearLayout raceEventBottomButtonContainer;

  @NonNull
  public final CenteredButton raceEventMiniReplayButton;

  @NonNull
  public final CenteredButton raceEventMiniTicketsButton;

  @NonNull
  public final LinearLayout raceEventTopButtonContainer;

  /**
   * A nested binding for the included countdown layout rather than a single view.
   */
  @NonNull
  public final ReplayCountdownViewBinding replayCountdown;

  private RaceActionsBinding(@NonNull LinearLayout rootView, @NonNull AngledButton raceEventActionButton,
      @NonNull LinearLayout raceEventBottomButtonContainer, @NonNull CenteredButton raceEventMiniReplayButton,
      @NonNull CenteredButton raceEventMiniTicketsButton, @NonNull LinearLayout raceEventTopButtonContainer,
      @NonNull ReplayCountdownViewBinding replayCountdown) {
    this.rootView = rootView;
    this.raceEventActionButton = raceEventActionButton;
    this.raceEventBottomButtonContainer = raceEventBottomButtonContainer;
    this.raceEventMiniReplayButton = raceEventMiniReplayButton;
    this.raceEventMiniTicketsButton = raceEventMiniTicketsButton;
    this.raceEventTopButtonContainer = raceEventTopButtonContainer;
    this.replayCountdown = replayCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceActionsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a branch fails it still holds the id that was
    // not found. A missing race_event_mini_tickets_button leaves id at that value after the
    // action, bottom and replay lookups succeeded.
    int id = R.id.race_event_action_button;
    AngledButton actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton != null) {
      id = R.id.race_event_bottom_button_container;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom != null) {
        id = R.id.race_event_mini_replay_button;
        CenteredButton replay = ViewBindings.findChildViewById(rootView, id);
        if (replay != null) {
          id = R.id.race_event_mini_tickets_button;
          CenteredButton tickets = ViewBindings.findChildViewById(rootView, id);
          if (tickets != null) {
            id = R.id.race_event_top_button_container;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top != null) {
              id = R.id.replay_countdown;
              // Found as a plain View because ReplayCountdownViewBinding binds the included
              // layout's root below, and its own children are looked up there.
              View countdown = ViewBindings.findChildViewById(rootView, id);
              if (countdown != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new RaceActionsBinding((LinearLayout) rootView, actionButton, bottom, replay,
                    tickets, top, ReplayCountdownViewBinding.bind(countdown));
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null, and the message uses the resource name held in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
