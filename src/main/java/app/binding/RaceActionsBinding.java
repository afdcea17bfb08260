package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.AngledButton;
import com.draravel.secondscreen.ui.components.controls.CenteredButton;
import com.draravel.secondscreen.ui.components.views.ReplayCountdownView;

/**
 * Binding for view_race_actions, a race event's buttons (race_event_button_container in the race
 * cell and the expanded race): the small replay and tickets buttons on top, the main action button
 * or the replay countdown below.
 */
public final class RaceActionsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AngledButton actionButton;

  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final CenteredButton miniReplayButton;

  @NonNull
  public final CenteredButton miniTicketsButton;

  @NonNull
  public final ReplayCountdownView replayCountdown;

  @NonNull
  public final LinearLayout topButtonContainer;

  private RaceActionsBinding(@NonNull LinearLayout rootView, @NonNull AngledButton actionButton,
      @NonNull LinearLayout bottomButtonContainer, @NonNull CenteredButton miniReplayButton,
      @NonNull CenteredButton miniTicketsButton, @NonNull ReplayCountdownView replayCountdown,
      @NonNull LinearLayout topButtonContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomButtonContainer = bottomButtonContainer;
    this.miniReplayButton = miniReplayButton;
    this.miniTicketsButton = miniTicketsButton;
    this.replayCountdown = replayCountdown;
    this.topButtonContainer = topButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_race_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.race_event_action_button;
      AngledButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.race_event_bottom_button_container;
      LinearLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.race_event_mini_replay_button;
      CenteredButton miniReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (miniReplayButton == null) {
        break missingId;
      }

      id = R.id.race_event_mini_tickets_button;
      CenteredButton miniTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (miniTicketsButton == null) {
        break missingId;
      }

      id = R.id.replay_countdown;
      ReplayCountdownView replayCountdown = ViewBindings.findChildViewById(rootView, id);
      if (replayCountdown == null) {
        break missingId;
      }

      id = R.id.race_event_top_button_container;
      LinearLayout topButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (topButtonContainer == null) {
        break missingId;
      }

      return new RaceActionsBinding((LinearLayout) rootView, actionButton, bottomButtonContainer,
          miniReplayButton, miniTicketsButton, replayCountdown, topButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
