/*
 * Wraps an inflated row_race_map_key row and exposes its key line and key text. inflate builds the
 * row and delegates to bind, which finds both children by id and throws naming the first one
 * absent, so a built instance holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;

/**
 * View binding for the row_race_map_key layout.
 */
public final class RowJalveTixKeyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so any view class with this id passes the lookup.
     */
    @NonNull
    public final View keyLine;

    @NonNull
    public final TextView keyText;

    private RowJalveTixKeyBinding(@NonNull LinearLayout rootView, @NonNull View keyLine,
            @NonNull TextView keyText) {
        this.rootView = rootView;
        this.keyLine = keyLine;
        this.keyText = keyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowJalveTixKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws NullPointerException.
        // Otherwise parent only provides layout params.
        View root = inflater.inflate(R.layout.row_race_map_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowJalveTixKeyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // A missing row_race_map_key_line breaks here before row_race_map_key_text is searched, so
        // only the first gap is reported.
        missingId: {
            id = R.id.row_race_map_key_line;
            View keyLine = ViewBindings.findChildViewById(rootView, id);
            if (keyLine == null) {
                break missingId;
            }

            id = R.id.row_race_map_key_text;
            TextView keyText = ViewBindings.findChildViewById(rootView, id);
            if (keyText == null) {
                break missingId;
            }

            // Throws ClassCastException if the row's root is not a LinearLayout.
            return new RowJalveTixKeyBinding((LinearLayout) rootView, keyLine, keyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
