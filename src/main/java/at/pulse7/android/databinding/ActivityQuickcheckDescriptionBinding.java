/*
 * Binds the activity_quickcheck_description layout, whose RelativeLayout root must contain a
 * FrameLayout with id quickcheckInfoYoutubePlayerFragment. inflate builds the tree and passes its
 * root to bind, which finds that one child and wraps it together with the root. A missing child
 * ends in a NullPointerException naming the id.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivityQuickcheckDescriptionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout quickcheckInfoYoutubePlayerFragment;

  /**
   * Reached only from bind, after the FrameLayout lookup has succeeded.
   */
  private ActivityQuickcheckDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout quickcheckInfoYoutubePlayerFragment) {
    this.rootView = rootView;
    this.quickcheckInfoYoutubePlayerFragment = quickcheckInfoYoutubePlayerFragment;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickcheckDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickcheckDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root for parent without adding
    // it; the add, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_quickcheck_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickcheckDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leads to the error below. With a single
    // lookup, the reported id can only be quickcheckInfoYoutubePlayerFragment.
    missingId: {
      id = R.id.quickcheckInfoYoutubePlayerFragment;
      FrameLayout quickcheckInfoYoutubePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (quickcheckInfoYoutubePlayerFragment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityQuickcheckDescriptionBinding((RelativeLayout) rootView,
          quickcheckInfoYoutubePlayerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
