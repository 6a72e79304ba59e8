/*
 * Binds the tutorial layout: a LinearLayout root containing a ViewPager and the app's
 * MeasurementStepView. inflate builds the tree from R.layout.activity_tutorial and passes it to
 * bind. bind looks up both children by id and returns an instance or throws naming the missing id.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.MeasurementStepView;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ViewPager from the AndroidX viewpager library, despite the generic field name.
   */
  @NonNull
  public final ViewPager container;

  /**
   * Declared as the app's MeasurementStepView; a view with this id of another class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MeasurementStepView measurementStepViewTutorial;

  private ActivityTutorialBinding(@NonNull LinearLayout rootView, @NonNull ViewPager container,
      @NonNull MeasurementStepView measurementStepViewTutorial) {
    this.rootView = rootView;
    this.container = container;
    this.measurementStepViewTutorial = measurementStepViewTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the returned view is the layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Both lookups break to the throw when they return null; the constructor runs only when both
    // views exist.
    missingId: {
      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.measurementStepViewTutorial;
      MeasurementStepView measurementStepViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (measurementStepViewTutorial == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ActivityTutorialBinding((LinearLayout) rootView, container,
          measurementStepViewTutorial);
    }
    // For example, with no ViewPager under the root the message ends in
    // at.pulse7.android:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
