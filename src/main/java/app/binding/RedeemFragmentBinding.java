/*
 * Binds fragment_redeem, a LinearLayout screen that holds a camera preview with a graphic overlay,
 * page and main titles, a bullet-point container, a spinner, a failure message with a failure
 * button, and an exit button. inflate creates the root detached, adds it to parent only on
 * request, and hands it to bind. bind looks up all nine children in the order the constructor
 * takes them and throws at the first one missing, so every field of a returned binding is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.controls.FadingConstraintButton;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.CameraSourcePreview;
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.GraphicOverlay;

public final class RedeemFragmentBinding implements ViewBinding {
    /**
     * Private root, exposed as a LinearLayout by getRoot; bind obtains it by casting the view it
     * is given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FadingConstraintButton exitRedeemButton;

    @NonNull
    public final LinearLayout redeemBulletPointsContainer;

    /**
     * CameraSourcePreview and GraphicOverlay are bound here as plain required views. Nothing in
     * this binding starts or configures them.
     */
    @NonNull
    public final CameraSourcePreview redeemCameraPreview;

    @NonNull
    public final Button redeemFailureButton;

    /**
     * Filled from the view whose id is redeem_fairlure_message. That spelling differs from this
     * field's name, so a search for the id must use the id as written.
     */
    @NonNull
    public final StyledTextView redeemFailureMessage;

    @NonNull
    public final GraphicOverlay redeemGraphicOverlay;

    /**
     * redeemPageTitle and redeemTitle are separate views with ids redeem_page_title and
     * redeem_title, and each one is required.
     */
    @NonNull
    public final StyledTextView redeemPageTitle;

    @NonNull
    public final ProgressBar redeemSpinner;

    @NonNull
    public final StyledTextView redeemTitle;

    private RedeemFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FadingConstraintButton exitRedeemButton,
            @NonNull LinearLayout redeemBulletPointsContainer,
            @NonNull CameraSourcePreview redeemCameraPreview, @NonNull Button redeemFailureButton,
            @NonNull StyledTextView redeemFailureMessage,
            @NonNull GraphicOverlay redeemGraphicOverlay, @NonNull StyledTextView redeemPageTitle,
            @NonNull ProgressBar redeemSpinner, @NonNull StyledTextView redeemTitle) {
        this.rootView = rootView;
        this.exitRedeemButton = exitRedeemButton;
        this.redeemBulletPointsContainer = redeemBulletPointsContainer;
        this.redeemCameraPreview = redeemCameraPreview;
        this.redeemFailureButton = redeemFailureButton;
        this.redeemFailureMessage = redeemFailureMessage;
        this.redeemGraphicOverlay = redeemGraphicOverlay;
        this.redeemPageTitle = redeemPageTitle;
        this.redeemSpinner = redeemSpinner;
        this.redeemTitle = redeemTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedeemFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so that it can be passed to bind as a detached
        // view. With attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_redeem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedeemFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and the block breaks at the first null. If both the spinner
        // and the title were absent, only redeem_spinner would be reported, because it is checked
        // first.
        missingId: {
            id = R.id.exit_redeem_button;
            FadingConstraintButton exitRedeemButton = ViewBindings.findChildViewById(rootView, id);
            if (exitRedeemButton == null) {
                break missingId;
            }

            id = R.id.redeem_bullet_points_container;
            LinearLayout redeemBulletPointsContainer = ViewBindings.findChildViewById(rootView, id);
            if (redeemBulletPointsContainer == null) {
                break missingId;
            }

            id = R.id.redeem_camera_preview;
            CameraSourcePreview redeemCameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (redeemCameraPreview == null) {
                break missingId;
            }

            id = R.id.redeem_failure_button;
            Button redeemFailureButton = ViewBindings.findChildViewById(rootView, id);
            if (redeemFailureButton == null) {
                break missingId;
            }

            // The id constant carries the spelling fairlure, and that spelling is what the error
            // message would show if this view were missing.
            id = R.id.redeem_fairlure_message;
            StyledTextView redeemFailureMessage = ViewBindings.findChildViewById(rootView, id);
            if (redeemFailureMessage == null) {
                break missingId;
            }

            id = R.id.redeem_graphic_overlay;
            GraphicOverlay redeemGraphicOverlay = ViewBindings.findChildViewById(rootView, id);
            if (redeemGraphicOverlay == null) {
                break missingId;
            }

            id = R.id.redeem_page_title;
            StyledTextView redeemPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (redeemPageTitle == null) {
                break missingId;
            }

            id = R.id.redeem_spinner;
            ProgressBar redeemSpinner = ViewBindings.findChildViewById(rootView, id);
            if (redeemSpinner == null) {
                break missingId;
            }

            id = R.id.redeem_title;
            StyledTextView redeemTitle = ViewBindings.findChildViewById(rootView, id);
            if (redeemTitle == null) {
                break missingId;
            }

            // All nine lookups have succeeded at this point. The cast still throws
            // ClassCastException if the root is not a LinearLayout.
            return new RedeemFragmentBinding((LinearLayout) rootView, exitRedeemButton,
                    redeemBulletPointsContainer, redeemCameraPreview, redeemFailureButton,
                    redeemFailureMessage, redeemGraphicOverlay, redeemPageTitle, redeemSpinner,
                    redeemTitle);
        }
        // Resolves the id left by the failed lookup into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
