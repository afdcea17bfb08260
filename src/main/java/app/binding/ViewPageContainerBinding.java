/*
 * Binds the inner FrameLayout of view_page_container. inflate adds the layout's views into the
 * given parent and binds the parent as the root, so getRoot returns that same ViewGroup. bind
 * works on any view whose descendants include page_inner.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;

public final class ViewPageContainerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout pageInner;

    private ViewPageContainerBinding(@NonNull View rootView, @NonNull FrameLayout pageInner) {
        this.rootView = rootView;
        this.pageInner = pageInner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPageContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent receives the inflated views and then serves as the bound root, so a null parent
        // is rejected with a NullPointerException naming it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_page_container, parent);
        // The inflate call's return value is not needed, because parent now holds the inflated
        // views and is bound directly.
        return bind(parent);
    }

    @NonNull
    public static ViewPageContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.page_inner;
            FrameLayout pageInner = ViewBindings.findChildViewById(rootView, id);
            if (pageInner == null) {
                break missingId;
            }

            return new ViewPageContainerBinding(rootView, pageInner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
