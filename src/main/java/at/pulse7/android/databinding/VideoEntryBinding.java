/*
 * Binds the video_entry layout, a LinearLayout with one ImageView and three TextViews, to typed
 * fields. inflate creates the view tree and passes its root to bind. bind looks up four children
 * by ID and hands them to the private constructor only when all exist; otherwise it throws an
 * exception naming the first missing one.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

/**
 * A view binding for a LinearLayout showing a single video entry.
 */
public final class VideoEntryBinding implements ViewBinding {
  /**
   * Holds the view given to bind after a cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewVideoImage;

  @NonNull
  public final TextView tvVideoDescription;

  @NonNull
  public final TextView tvVideoLength;

  @NonNull
  public final TextView tvVideoName;

  private VideoEntryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewVideoImage, @NonNull TextView tvVideoDescription,
      @NonNull TextView tvVideoLength, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.imageViewVideoImage = imageViewVideoImage;
    this.tvVideoDescription = tvVideoDescription;
    this.tvVideoLength = tvVideoLength;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself. When attachToParent is true, addView does so,
    // and a null parent then fails there.
    View root = inflater.inflate(R.layout.video_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order image, description, length, name. For example, if description and
    // name are both absent, the break after the description lookup reports only description.
    missingId: {
      id = R.id.imageViewVideoImage;
      ImageView imageViewVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoImage == null) {
        break missingId;
      }

      id = R.id.tvVideoDescription;
      TextView tvVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDescription == null) {
        break missingId;
      }

      id = R.id.tvVideoLength;
      TextView tvVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLength == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views; the cast throws if the root
      // is not a LinearLayout.
      return new VideoEntryBinding((LinearLayout) rootView, imageViewVideoImage, tvVideoDescription,
          tvVideoLength, tvVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
