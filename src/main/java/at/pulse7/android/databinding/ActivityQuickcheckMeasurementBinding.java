/*
 * Binds the activity_quickcheck_measurement layout, whose root FrameLayout is itself the container
 * field, so bind needs no child lookup. Both fields end up referring to the same view object.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.pulse7.android.R;

public final class ActivityQuickcheckMeasurementBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityQuickcheckMeasurementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickcheckMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickcheckMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here; the optional add happens below, and bind then wraps the root.
    View root = inflater.inflate(R.layout.activity_quickcheck_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickcheckMeasurementBinding bind(@NonNull View rootView) {
    // No child lookup can report a missing view here, so a null root is rejected directly with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, cast to FrameLayout; a root of any other type throws
    // ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityQuickcheckMeasurementBinding((FrameLayout) rootView, container);
  }
}
