/*
 * View binding for a layout whose root FrameLayout is the only bound view, exposed both as root
 * and as container. Both inflate overloads inflate without attaching, attach the root themselves
 * when asked, and pass it to bind, which null-checks and casts it.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.pulse7.android.R;

/**
 * Binds activity_measurement, whose root is itself the container frame for the measurement
 * fragments, so no child lookup is needed.
 */
public final class ActivityMeasurementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityMeasurementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the inflated root; with true the parent would come back
    // and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.activity_measurement, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasurementBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would yield a binding with null
    // views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView refer to the same FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityMeasurementBinding((FrameLayout) rootView, container);
  }
}
