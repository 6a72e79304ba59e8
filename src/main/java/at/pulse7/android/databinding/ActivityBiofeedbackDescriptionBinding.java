package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

/**
 * A view binding for {@link android.view.View android.view.View} sub-classes inflated from {@code @layout/activity_biofeedback_description}.
 *
 * <p>
 * For layouts that are merged <em>into</em> other layouts, this creates but does not
 * inflate any views in the {@code @layout/activity_biofeedback_description} layout. This class is
 * namely helpful for fetching the views included using the &lt;include&gt;
 * tag.
 *
 * <p>
 * For layouts that <em>are not</em> merged into other layouts, this class inflates and
 * provides access to all of the views in the bound {@code @layout/activity_biofeedback_description} layout.
 */
public final class ActivityBiofeedbackDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout biofeedbackInfoYoutubePlayerFragment;

  private ActivityBiofeedbackDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout biofeedbackInfoYoutubePlayerFragment) {
    this.rootView = rootView;
    this.biofeedbackInfoYoutubePlayerFragment = biofeedbackInfoYoutubePlayerFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiofeedbackDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiofeedbackDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_biofeedback_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiofeedbackDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.biofeedbackInfoYoutubePlayerFragment;
      FrameLayout biofeedbackInfoYoutubePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (biofeedbackInfoYoutubePlayerFragment == null) {
        break missingId;
      }

      return new ActivityBiofeedbackDescriptionBinding((RelativeLayout) rootView,
          biofeedbackInfoYoutubePlayerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
