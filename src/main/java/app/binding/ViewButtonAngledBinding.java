/*
 * Binds the view_button_angled children into typed fields: an angled background, icons at the
 * start and end, and a text label. inflate adds the layout's views directly into parent and then
 * binds parent itself, so the binding's root is the caller's view group rather than a new view.
 * bind throws naming the first missing child, so all four fields are set on any built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.AngledBackgroundView;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

/**
 * View binding for the view_button_angled layout.
 */
public final class ViewButtonAngledBinding implements ViewBinding {
    /**
     * Held as a plain View because it is whatever view was passed to bind; after inflate, that is
     * the parent group.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AngledBackgroundView background;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final StyledTextView text;

    private ViewButtonAngledBinding(@NonNull View rootView,
            @NonNull AngledBackgroundView background, @NonNull AppCompatImageView iconEnd,
            @NonNull AppCompatImageView iconStart, @NonNull StyledTextView text) {
        this.rootView = rootView;
        this.background = background;
        this.iconEnd = iconEnd;
        this.iconStart = iconStart;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewButtonAngledBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The check is explicit because the @NonNull annotation enforces nothing at run time. A
        // null parent fails here with the message "parent" instead of somewhere inside the
        // inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so there is no attach flag and
        // the children land in parent at once.
        inflater.inflate(R.layout.view_button_angled, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewButtonAngledBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Lookups run background, end icon, start icon, then text. A missing
        // angled_button_icon_end stops the block there, so angled_button_text is not checked.
        missingId: {
            id = R.id.angled_button_background;
            AngledBackgroundView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.angled_button_icon_end;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.angled_button_icon_start;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.angled_button_text;
            StyledTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ViewButtonAngledBinding(rootView, background, iconEnd, iconStart, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
