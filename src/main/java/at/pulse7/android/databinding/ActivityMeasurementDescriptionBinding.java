/*
 * Binds a layout that must hold one FrameLayout by id under a RelativeLayout root. inflate
 * inflates detached, attaches on request and calls bind; bind looks the frame up and either builds
 * the binding or throws a NullPointerException naming the missing id. The labelled block lets the
 * lookup break out to one shared throw.
 */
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
 * Binds activity_measurement_description, whose single required child is the frame that hosts the
 * video player fragment.
 */
public final class ActivityMeasurementDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout measurementInfoYoutubePlayerFragment;

  private ActivityMeasurementDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout measurementInfoYoutubePlayerFragment) {
    this.rootView = rootView;
    this.measurementInfoYoutubePlayerFragment = measurementInfoYoutubePlayerFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasurementDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasurementDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root itself, which bind needs; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_measurement_description, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasurementDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.measurementInfoYoutubePlayerFragment;
      // Searches the root's descendants for the id; null means the layout lacks the view.
      FrameLayout measurementInfoYoutubePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (measurementInfoYoutubePlayerFragment == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new ActivityMeasurementDescriptionBinding((RelativeLayout) rootView,
          measurementInfoYoutubePlayerFragment);
    }
    // getResourceName gives the full package:type/name form for the message, and itself throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
