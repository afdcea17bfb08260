/*
 * Binds the view_tutorial_text children, two styled texts and two images, into typed fields.
 * inflate adds the layout's views directly into parent and binds parent, so the binding's root is
 * the caller's group. bind checks heavy text, bottom image, top image and light text in that
 * order, and builds the binding only when all four are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;

/**
 * View binding for the view_tutorial_text layout.
 */
public final class ViewTutorialTextBinding implements ViewBinding {
    /**
     * This is whatever view bind was given; after inflate, it is the parent group.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final StyledTextView heavyText;

    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final StyledTextView lightText;

    private ViewTutorialTextBinding(@NonNull View rootView, @NonNull StyledTextView heavyText,
            @NonNull ImageView imageBottom, @NonNull ImageView imageTop,
            @NonNull StyledTextView lightText) {
        this.rootView = rootView;
        this.heavyText = heavyText;
        this.imageBottom = imageBottom;
        this.imageTop = imageTop;
        this.lightText = lightText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTutorialTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // An explicit null check, so a null parent yields NullPointerException with the message
        // "parent" before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind can find them below
        // parent.
        inflater.inflate(R.layout.view_tutorial_text, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTutorialTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // id tracks the current check. If image_top is missing while image_bottom exists, the
        // message names image_top and light_text is never looked up.
        missingId: {
            id = R.id.heavy_text;
            StyledTextView heavyText = ViewBindings.findChildViewById(rootView, id);
            if (heavyText == null) {
                break missingId;
            }

            id = R.id.image_bottom;
            ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            id = R.id.image_top;
            ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = R.id.light_text;
            StyledTextView lightText = ViewBindings.findChildViewById(rootView, id);
            if (lightText == null) {
                break missingId;
            }

            return new ViewTutorialTextBinding(rootView, heavyText, imageBottom, imageTop,
                    lightText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
