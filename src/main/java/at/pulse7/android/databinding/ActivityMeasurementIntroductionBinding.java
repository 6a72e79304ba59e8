/*
 * Binds a layout with a RelativeLayout root and one required CheckBox. inflate creates the view
 * tree detached, adds it to parent only on request, then hands it to bind, which finds the
 * checkbox by id or throws a NullPointerException with that id's resource name.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

/**
 * Binds activity_measurement_introduction; the start button calls back through android:onClick, so
 * only the "do not show again" checkbox is bound.
 */
public final class ActivityMeasurementIntroductionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxShowInfoAgain;

  private ActivityMeasurementIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxShowInfoAgain) {
    this.rootView = rootView;
    this.checkBoxShowInfoAgain = checkBoxShowInfoAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasurementIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasurementIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the new root rather than parent, so bind gets the view it
    // expects.
    View root = inflater.inflate(R.layout.activity_measurement_introduction, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasurementIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBoxShowInfoAgain;
      // Null when no descendant has this id; the break then skips the constructor.
      CheckBox checkBoxShowInfoAgain = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxShowInfoAgain == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new ActivityMeasurementIntroductionBinding((RelativeLayout) rootView,
          checkBoxShowInfoAgain);
    }
    // Reached only via the break; resolves the id to its name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
