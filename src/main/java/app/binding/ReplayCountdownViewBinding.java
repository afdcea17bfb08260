/*
 * Binds the children of a ReplayCountdownView: value and label texts for days, hours and minutes,
 * an icon, and a replay-in text. Only bind is offered, so the caller supplies a view that is
 * already a ReplayCountdownView with its children in place. bind finds all eight children and then
 * casts the root to that type.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.draravel.secondscreen.R;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.ReplayCountdownView;

public final class ReplayCountdownViewBinding implements ViewBinding {
    /**
     * Typed as the custom ReplayCountdownView, so getRoot returns it without a cast at the call
     * site.
     */
    @NonNull
    private final ReplayCountdownView rootView;

    /**
     * Each time unit pairs a label view with a value view, so days, hours and minutes each need
     * two ids in the layout.
     */
    @NonNull
    public final StyledTextView daysLabel;

    @NonNull
    public final StyledTextView daysValue;

    @NonNull
    public final StyledTextView hoursLabel;

    @NonNull
    public final StyledTextView hoursValue;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final StyledTextView minutesLabel;

    @NonNull
    public final StyledTextView minutesValue;

    @NonNull
    public final StyledTextView replayInText;

    private ReplayCountdownViewBinding(@NonNull ReplayCountdownView rootView,
            @NonNull StyledTextView daysLabel, @NonNull StyledTextView daysValue,
            @NonNull StyledTextView hoursLabel, @NonNull StyledTextView hoursValue,
            @NonNull AppCompatImageView icon, @NonNull StyledTextView minutesLabel,
            @NonNull StyledTextView minutesValue, @NonNull StyledTextView replayInText) {
        this.rootView = rootView;
        this.daysLabel = daysLabel;
        this.daysValue = daysValue;
        this.hoursLabel = hoursLabel;
        this.hoursValue = hoursValue;
        this.icon = icon;
        this.minutesLabel = minutesLabel;
        this.minutesValue = minutesValue;
        this.replayInText = replayInText;
    }

    @Override
    @NonNull
    public ReplayCountdownView getRoot() {
        return rootView;
    }

    /**
     * Lookups search the root's descendants, so the children must already be attached to rootView
     * when bind runs.
     */
    @NonNull
    public static ReplayCountdownViewBinding bind(@NonNull View rootView) {
        int id;
        // Example: if the root lacks hours_value, then days_label, days_value and hours_label are
        // found, the fourth lookup returns null, and the exception names the hours_value resource.
        missingId: {
            id = R.id.days_label;
            StyledTextView daysLabel = ViewBindings.findChildViewById(rootView, id);
            if (daysLabel == null) {
                break missingId;
            }

            id = R.id.days_value;
            StyledTextView daysValue = ViewBindings.findChildViewById(rootView, id);
            if (daysValue == null) {
                break missingId;
            }

            id = R.id.hours_label;
            StyledTextView hoursLabel = ViewBindings.findChildViewById(rootView, id);
            if (hoursLabel == null) {
                break missingId;
            }

            id = R.id.hours_value;
            StyledTextView hoursValue = ViewBindings.findChildViewById(rootView, id);
            if (hoursValue == null) {
                break missingId;
            }

            // The icon is looked up by the id icon, like every other child here, and it is
            // required just as the text views are.
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.minutes_label;
            StyledTextView minutesLabel = ViewBindings.findChildViewById(rootView, id);
            if (minutesLabel == null) {
                break missingId;
            }

            id = R.id.minutes_value;
            StyledTextView minutesValue = ViewBindings.findChildViewById(rootView, id);
            if (minutesValue == null) {
                break missingId;
            }

            id = R.id.replay_in_text;
            StyledTextView replayInText = ViewBindings.findChildViewById(rootView, id);
            if (replayInText == null) {
                break missingId;
            }

            // The cast runs only after all eight lookups pass. A root of another type throws
            // ClassCastException instead of the missing-view exception.
            return new ReplayCountdownViewBinding((ReplayCountdownView) rootView, daysLabel,
                    daysValue, hoursLabel, hoursValue, icon, minutesLabel, minutesValue,
                    replayInText);
        }
        // The message uses the resource name of the first id that failed, not a count of missing
        // views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
