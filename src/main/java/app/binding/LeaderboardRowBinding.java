/*
 * Binds one leaderboard row: a FrameLayout root holding a rank TextSwitcher, a team name, a score
 * DataDiffTextView, a sail icon, a right-hand image and a bottom line. inflate builds the row from
 * its layout and passes it to bind. bind resolves the six children by id in a fixed order and
 * throws on the first absent one, so a built binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.AngledBackgroundView;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.leaderboard.DataDiffTextView;

public final class LeaderboardRowBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Typed as TextSwitcher, so callers set its text through the switcher's setText, which swaps
   * between its child text views.
   */
  @NonNull
  public final TextSwitcher rankText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final AngledBackgroundView sailIcon;

  @NonNull
  public final DataDiffTextView scoreText;

  @NonNull
  public final StyledTextView teamText;

  private LeaderboardRowBinding(@NonNull FrameLayout root, @NonNull View bottomLine,
      @NonNull TextSwitcher rankText, @NonNull ImageView rightImage,
      @NonNull AngledBackgroundView sailIcon, @NonNull DataDiffTextView scoreText,
      @NonNull StyledTextView teamText) {
    this.root = root;
    this.bottomLine = bottomLine;
    this.rankText = rankText;
    this.rightImage = rightImage;
    this.sailIcon = sailIcon;
    this.scoreText = scoreText;
    this.teamText = teamText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LeaderboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached against parent gives the row layout params for parent. addView runs only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.recycler_view_cell_race_viewing_leaderboard_row, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view. For example,
    // a missing sail icon leaves leaderboard_row_sail_icon for the message below.
    missingId: {
      id = R.id.leaderboard_row_bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.leaderboard_row_rank_text;
      TextSwitcher rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.leaderboard_row_right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.leaderboard_row_sail_icon;
      AngledBackgroundView sailIcon = ViewBindings.findChildViewById(rootView, id);
      if (sailIcon == null) {
        break missingId;
      }

      id = R.id.leaderboard_row_score_text;
      DataDiffTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.leaderboard_row_team_text;
      StyledTextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a FrameLayout; otherwise a
      // ClassCastException is thrown after all six lookups pass.
      return new LeaderboardRowBinding((FrameLayout) rootView, bottomLine, rankText, rightImage,
          sailIcon, scoreText, teamText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
