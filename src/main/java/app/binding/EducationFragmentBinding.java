/*
 * Binds the education screen: a ScrollView root holding a content holder, a title, short and long
 * descriptions, and a YouTubeVideoView. inflate builds the tree from the layout and passes it to
 * bind. bind fetches the five children by id in a fixed order and stops at the first absent one.
 * Callers reach the views through the public fields and the ScrollView through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draravel.secondscreen.R;
import com.draravel.secondscreen.ui.components.styled.StyledTextView;
import com.draravel.secondscreen.ui.components.views.YouTubeVideoView;

public final class EducationFragmentBinding implements ViewBinding {

  /**
   * Kept private and returned by getRoot with the ScrollView type, so callers get the concrete
   * root type without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout contentHolder;

  @NonNull
  public final StyledTextView longDescription;

  @NonNull
  public final StyledTextView shortDescription;

  @NonNull
  public final StyledTextView title;

  @NonNull
  public final YouTubeVideoView video;

  private EducationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout contentHolder, @NonNull StyledTextView longDescription,
      @NonNull StyledTextView shortDescription, @NonNull StyledTextView title,
      @NonNull YouTubeVideoView video) {
    this.rootView = rootView;
    this.contentHolder = contentHolder;
    this.longDescription = longDescription;
    this.shortDescription = shortDescription;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. Only attachToParent decides whether it is added to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order. When two views are missing, the error names whichever comes
    // first, for example content_holder before education_video.
    missingId: {
      id = R.id.content_holder;
      FrameLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.education_long_description;
      StyledTextView longDescription = ViewBindings.findChildViewById(rootView, id);
      if (longDescription == null) {
        break missingId;
      }

      id = R.id.education_short_description;
      StyledTextView shortDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.education_title;
      StyledTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.education_video;
      YouTubeVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new EducationFragmentBinding((ScrollView) rootView, contentHolder, longDescription,
          shortDescription, title, video);
    }
    // Reached only by a break, so id holds the missing view's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
