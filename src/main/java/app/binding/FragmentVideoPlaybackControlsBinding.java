/*
 * Gives typed access to the playback controls of fragment_video_playback_controls under a
 * FrameLayout root. These are the exit, play, pause, rewind, fast-forward and fullscreen buttons,
 * the exit arrow and fullscreen images, the current-time and length labels, and a seek bar.
 * inflate builds a detached root, adds it to parent only when asked, and hands it to bind. bind
 * resolves all eleven children by id in a fixed order and stops at the first missing one, so a
 * binding object only exists when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.FadingConstraintButton;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

public final class FragmentVideoPlaybackControlsBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot as a FrameLayout to match the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FadingConstraintButton exitRaceButton;

    /**
     * The arrow is looked up by its own id rather than reached through exitRaceButton, so both ids
     * must be present in the layout.
     */
    @NonNull
    public final AppCompatImageView exitRaceButtonArrow;

    @NonNull
    public final StyledTextView videoPlaybackCurrentTime;

    @NonNull
    public final FadingConstraintButton videoPlaybackFastForwardButton;

    @NonNull
    public final FadingConstraintButton videoPlaybackFullscreenToggleButton;

    /**
     * The fullscreen button and its image are bound separately. Code that swaps the fullscreen
     * icon uses this field rather than searching inside the button.
     */
    @NonNull
    public final AppCompatImageView videoPlaybackFullscreenToggleButtonImage;

    @NonNull
    public final StyledTextView videoPlaybackLength;

    /**
     * Play and pause are distinct views with separate ids, and bind requires both.
     */
    @NonNull
    public final FadingConstraintButton videoPlaybackPauseButton;

    @NonNull
    public final FadingConstraintButton videoPlaybackPlayButton;

    @NonNull
    public final FadingConstraintButton videoPlaybackRewindButton;

    /**
     * The seek bar is the last lookup. If it alone is absent, the exception names
     * video_playback_seek_bar only after the ten earlier lookups have succeeded.
     */
    @NonNull
    public final AppCompatSeekBar videoPlaybackSeekBar;

    private FragmentVideoPlaybackControlsBinding(@NonNull FrameLayout rootView,
            @NonNull FadingConstraintButton exitRaceButton,
            @NonNull AppCompatImageView exitRaceButtonArrow,
            @NonNull StyledTextView videoPlaybackCurrentTime,
            @NonNull FadingConstraintButton videoPlaybackFastForwardButton,
            @NonNull FadingConstraintButton videoPlaybackFullscreenToggleButton,
            @NonNull AppCompatImageView videoPlaybackFullscreenToggleButtonImage,
            @NonNull StyledTextView videoPlaybackLength,
            @NonNull FadingConstraintButton videoPlaybackPauseButton,
            @NonNull FadingConstraintButton videoPlaybackPlayButton,
            @NonNull FadingConstraintButton videoPlaybackRewindButton,
            @NonNull AppCompatSeekBar videoPlaybackSeekBar) {
        this.rootView = rootView;
        this.exitRaceButton = exitRaceButton;
        this.exitRaceButtonArrow = exitRaceButtonArrow;
        this.videoPlaybackCurrentTime = videoPlaybackCurrentTime;
        this.videoPlaybackFastForwardButton = videoPlaybackFastForwardButton;
        this.videoPlaybackFullscreenToggleButton = videoPlaybackFullscreenToggleButton;
        this.videoPlaybackFullscreenToggleButtonImage = videoPlaybackFullscreenToggleButtonImage;
        this.videoPlaybackLength = videoPlaybackLength;
        this.videoPlaybackPauseButton = videoPlaybackPauseButton;
        this.videoPlaybackPlayButton = videoPlaybackPlayButton;
        this.videoPlaybackRewindButton = videoPlaybackRewindButton;
        this.videoPlaybackSeekBar = videoPlaybackSeekBar;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the new root here. Attachment happens in the next
        // step, and only when attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_video_playback_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoPlaybackControlsBinding bind(@NonNull View rootView) {
        int id;
        // Example: if the layout lacks video_playback_length, the first six lookups succeed and
        // the seventh returns null. The block then breaks with id still set to that view's id, and
        // the exception message ends with its resource name.
        missingId: {
            id = R.id.exit_race_button;
            FadingConstraintButton exitRaceButton = ViewBindings.findChildViewById(rootView, id);
            if (exitRaceButton == null) {
                break missingId;
            }

            id = R.id.exit_race_button_arrow;
            AppCompatImageView exitRaceButtonArrow = ViewBindings.findChildViewById(rootView, id);
            if (exitRaceButtonArrow == null) {
                break missingId;
            }

            id = R.id.video_playback_current_time;
            StyledTextView videoPlaybackCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackCurrentTime == null) {
                break missingId;
            }

            id = R.id.video_playback_fast_forward_button;
            FadingConstraintButton videoPlaybackFastForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackFastForwardButton == null) {
                break missingId;
            }

            id = R.id.video_playback_fullscreen_toggle_button;
            FadingConstraintButton videoPlaybackFullscreenToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackFullscreenToggleButton == null) {
                break missingId;
            }

            id = R.id.video_playback_fullscreen_toggle_button_image;
            AppCompatImageView videoPlaybackFullscreenToggleButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackFullscreenToggleButtonImage == null) {
                break missingId;
            }

            id = R.id.video_playback_length;
            StyledTextView videoPlaybackLength = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackLength == null) {
                break missingId;
            }

            id = R.id.video_playback_pause_button;
            FadingConstraintButton videoPlaybackPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackPauseButton == null) {
                break missingId;
            }

            id = R.id.video_playback_play_button;
            FadingConstraintButton videoPlaybackPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackPlayButton == null) {
                break missingId;
            }

            id = R.id.video_playback_rewind_button;
            FadingConstraintButton videoPlaybackRewindButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackRewindButton == null) {
                break missingId;
            }

            id = R.id.video_playback_seek_bar;
            AppCompatSeekBar videoPlaybackSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (videoPlaybackSeekBar == null) {
                break missingId;
            }

            // The cast runs only after every child was found. A root that is not a FrameLayout
            // therefore fails with ClassCastException rather than the missing-view exception.
            return new FragmentVideoPlaybackControlsBinding((FrameLayout) rootView, exitRaceButton,
                    exitRaceButtonArrow, videoPlaybackCurrentTime, videoPlaybackFastForwardButton,
                    videoPlaybackFullscreenToggleButton, videoPlaybackFullscreenToggleButtonImage,
                    videoPlaybackLength, videoPlaybackPauseButton, videoPlaybackPlayButton,
                    videoPlaybackRewindButton, videoPlaybackSeekBar);
        }
        // getResourceName turns the int id into the package:type/name form that the message shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
